package com.dalsaria.launcher.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The wallpaper screen's tabs: one fragment per tab, shown one at a time.
 */
public class FragmentUtils {

    public static Fragment findFragment(FragmentManager manager, String tag) {
        return manager.findFragmentByTag(tag);
    }

    public static List<Fragment> getFragments(FragmentManager manager) {
        return manager.getFragments();
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Shows the fragment and hides the others.
     */
    public static void showHide(Fragment show, List<Fragment> fragments) {
        if (show == null || show.getFragmentManager() == null) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = show.getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != show) {
                transaction.hide(fragment);
            }
        }
        transaction.show(show).commitAllowingStateLoss();
    }

    public static void commitPending(FragmentManager manager) {
        manager.executePendingTransactions();
    }
}
