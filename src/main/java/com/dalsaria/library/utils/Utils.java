package com.dalsaria.library.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands out the app's Application, found through the framework, and keeps track of
 * its activities (ActivityStack) and of whether the app is in the foreground (AppUtils).
 */
public final class Utils {

    /**
     * Told when the app comes to the foreground or goes to the background.
     */
    public interface Callback {
        void onForeground();

        void onBackground();
    }

    @SuppressLint("StaticFieldLeak")
    private static Application app;
    private static int startedActivities;
    private static final List<Callback> statusCallbacks = new CopyOnWriteArrayList<>();

    private Utils() {
    }

    /**
     * The process's current Application (a new one replaces the one kept, as when the app is
     * started again in the same process).
     */
    public static synchronized Application getApp() {
        Application current;
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            current = (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application yet", e);
        }
        if (current != null && current != app) {
            app = current;
            startedActivities = 0;
            app.registerActivityLifecycleCallbacks(new Lifecycle());
        }
        return app;
    }

    public static Context getContext() {
        return getApp();
    }

    /**
     * A file:// Uri for the file.
     */
    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }

    static boolean isForeground() {
        getApp();
        return startedActivities > 0;
    }

    static void addStatusCallback(Callback callback) {
        getApp();
        statusCallbacks.add(callback);
    }

    private static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityStack.push(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityStack.push(activity);
            if (startedActivities++ == 0) {
                for (Callback callback : statusCallbacks) {
                    callback.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityStack.moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                for (Callback callback : statusCallbacks) {
                    callback.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStack.remove(activity);
        }
    }
}
