/*
 * Supplies a two-page pager with a first and a second screen viewer, each created lazily on first
 * instantiation and then kept and reused. When useScreens is false, or for any position past 1, a
 * blank View is added instead, so every page slot holds a view. Pages are the views themselves,
 * and the first screen receives the callback from setFunc.
 */
package com.dalsaria.launcher.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.widget.viewpage.ScreenPagerAdapter;
import com.dalsaria.xfunc.func.XFunc1;

public class MainPagerAdapter extends ScreenPagerAdapter {
    /**
     * Fixed at two; nothing here changes it.
     */
    private int size = 2;
    private boolean useScreens;

    private FirstScreenViewer firstScreen;
    private SecondScreenViewer secondScreen;

    public MainPagerAdapter(Context context, boolean useScreens) {
        super();
        this.useScreens = useScreens;
    }

    // -2 is POSITION_NONE: pages are re-created on every data change.
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }


    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View result;
        if (!useScreens) {
            result = null;
        } else {
            switch (position) {
                case 0:
                    // Kept in a field, so after a POSITION_NONE rebuild the same viewer instance
                    // is added again rather than a new one.
                    if (firstScreen == null) {
                        firstScreen = new FirstScreenViewer(container.getContext());
                    }
                    result = firstScreen;
                    break;
                case 1:
                    if (secondScreen == null) {
                        secondScreen = new SecondScreenViewer(container.getContext());
                    }
                    result = secondScreen;
                    break;
                default:
                    result = null;
                    break;
            }
        }
        // Substitutes an empty View so the container and isViewFromObject always have a real page.
        final View page = ((result == null) ? new View(container.getContext()) : result);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    public void setFunc(XFunc1<Boolean> func) {
        // Reaches only an already created first screen; a call before position 0 is instantiated
        // has no effect.
        if (firstScreen != null) {
            firstScreen.setFunc(func);
        }
    }

    public FirstScreenViewer getFirstScreen() {
        return firstScreen;
    }

    public SecondScreenViewer getSecondScreen() {
        return secondScreen;
    }

}
