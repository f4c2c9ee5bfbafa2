/*
 * Tracks whether any activity of the application is visible by counting started and stopped
 * activities through lifecycle callbacks that init registers, and reports the result through
 * isAppForeground. Stops caused by configuration changes are counted separately, so rotating an
 * activity does not flip the state to background.
 */
package com.dalsaria.launcher.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class DBAppUtils {
    private static ActivityLifecycleImpl sActivityLifecycle = new ActivityLifecycleImpl();

    public static void init(Application app) {
        sActivityLifecycle.init(app);
    }

    public static boolean isAppForeground() {
        return sActivityLifecycle.isAppForeground();
    }

    private static class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

        private int mForegroundCount = 0;
        private int mConfigCount = 0;
        private boolean mIsBackground = true;

        boolean isAppForeground() {
            return !mIsBackground;
        }

        /**
         * Unregistering first means repeated init calls leave a single registration.
         */
        void init(Application app) {
            app.unregisterActivityLifecycleCallbacks(this);
            app.registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // mConfigCount goes negative only after a stop caused by a configuration change; the
            // matching restart pays it back instead of counting a new activity. Example: one
            // visible activity gives mForegroundCount 1; rotating it stops with mConfigCount -1,
            // the restart brings it back to 0, and mForegroundCount stays 1.
            if (mConfigCount < 0) {
                ++mConfigCount;
            } else {
                ++mForegroundCount;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Foreground is set at resume, not start, so an activity started but not yet resumed
            // still reports background.
            if (mIsBackground) {
                mIsBackground = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.isChangingConfigurations()) {
                --mConfigCount;
            } else {
                --mForegroundCount;
                if (mForegroundCount <= 0) {
                    mIsBackground = true;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
