package com.dalsaria.zenith.library.application.configuration.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalsaria.zenith.library.provider.util.analytics.AnalyticsManager;

/**
 * Reports each shown screen to analytics.
 */
public class ZenithActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final ZenithActivityLifecycle instance = new ZenithActivityLifecycle();

    public static ZenithActivityLifecycle getInstance() {
        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsManager.getInstance().onResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
