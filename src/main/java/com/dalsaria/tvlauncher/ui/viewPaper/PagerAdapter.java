package com.dalsaria.tvlauncher.ui.viewPaper;

/**
 * The adapter of the vertical ViewPager (the support library's PagerAdapter).
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
