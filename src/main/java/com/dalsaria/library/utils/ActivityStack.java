package com.dalsaria.library.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, the most recently resumed last.
 */
public final class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    static synchronized void push(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    static synchronized void moveToTop(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity on top, or null when there is none.
     */
    public static synchronized Activity getTopActivity() {
        Utils.getApp();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every activity above the topmost one of this class, so that it shows again.
     */
    public static synchronized void returnToActivity(Class<? extends Activity> cls) {
        Utils.getApp();
        if (!containsClass(cls)) {
            return;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            activity.finish();
        }
    }

    private static boolean containsClass(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
