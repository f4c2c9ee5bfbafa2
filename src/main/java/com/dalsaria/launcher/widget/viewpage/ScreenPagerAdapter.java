package com.dalsaria.launcher.widget.viewpage;

import android.support.v4.view.PagerAdapter;

/**
 * The adapter of the home screen's pages.
 */
public abstract class ScreenPagerAdapter extends PagerAdapter {
}
