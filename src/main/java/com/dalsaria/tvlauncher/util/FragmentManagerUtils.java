/*
 * Keeps a stack of fragments in one container so the top one is shown and the previous one hidden,
 * with goBack removing the top and showing the one below. The FragmentManager is held statically
 * and set through initFragmentMangager; while it is null, replaceFragment does nothing.
 */
package com.dalsaria.tvlauncher.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Stack;

public class FragmentManagerUtils {
    /**
     * The top of the stack is the fragment currently shown.
     */
    private Stack<Fragment> fragments = new Stack<>();
    private static FragmentManager fragmentManager;
    private static FragmentManagerUtils fragmentManagerUtils;

    /**
     * Replaces the singleton, so any stack built before is dropped.
     */
    public static void initFragmentMangager(FragmentManager manager) {
        fragmentManager = manager;
        fragmentManagerUtils = new FragmentManagerUtils();
    }

    public void onDettach() {
        fragmentManager = null;
        fragmentManagerUtils = null;
        fragments.clear();
        fragments = null;
    }

    public static FragmentManagerUtils getFragmentManager() {
        if (fragmentManagerUtils == null) {
            fragmentManagerUtils = new FragmentManagerUtils();
        }
        return fragmentManagerUtils;
    }

    /**
     * 切换fragment
     *
     * @param tag
     * @param containerViewId
     */
    public void replaceFragment(Fragment fragment, String tag, int containerViewId) {
        if (fragmentManager != null) {
            Fragment showing = fragmentManager.findFragmentByTag(tag);
            if (fragments.size() > 0) {
                Fragment cur = fragments.peek();
                // The current top is hidden unless it is the very fragment being requested again.
                if (cur != showing) {
                    fragmentManager.beginTransaction().hide(cur).commitAllowingStateLoss();
                }
            }
            if (showing != null) {
                fragmentManager.beginTransaction().show(showing).commitAllowingStateLoss();
                // Removing before pushing moves an already known fragment to the top instead of
                // stacking it twice; for a stack A, B, showing A gives B, A.
                fragments.remove(showing);
                fragments.push(showing);
            } else {
                FragmentTransaction fTransaction = fragmentManager.beginTransaction();
                fTransaction.add(containerViewId, fragment, tag);
                fTransaction.commitAllowingStateLoss();
                fragments.add(fragment);
            }
        }

    }

    /**
     * 回退stack中的内容
     */
    public boolean goBack(int backCount) {
        // backCount is how many entries must remain after the pop: with backCount 1, a stack of
        // two pops back to one and returns true, while a stack of one returns false.
        if (fragments.size() > backCount && fragmentManager != null) {
            Fragment pop = fragments.pop();
            if (pop != null) {
                fragmentManager.beginTransaction().remove(pop).commitAllowingStateLoss();
            }
            if (!fragments.isEmpty()) {
                fragmentManager.beginTransaction().show(fragments.peek()).commitAllowingStateLoss();
            }
            return true;
        }
        return false;
    }
}
