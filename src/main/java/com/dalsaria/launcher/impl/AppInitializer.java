package com.dalsaria.launcher.impl;

import android.app.Application;

/**
 * What starts only once the user has accepted the agreement: the analytics (the app only
 * pre-initialises Umeng before).
 */
public class AppInitializer {
    public static void init(Application application) {
        StatisticsHelper.init(application);
    }
}
