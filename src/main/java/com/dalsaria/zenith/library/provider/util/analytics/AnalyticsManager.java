package com.dalsaria.zenith.library.provider.util.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The quiz game's usage events. No analytics service is reached: events are logged.
 */
public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getSimpleName();
    private static final AnalyticsManager instance = new AnalyticsManager();
    private AnalyticsConfig config;
    private String channel;
    private boolean debug;

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public AnalyticsManager init(Context context, AnalyticsConfig config, String channel) {
        this.config = config;
        this.channel = channel;
        return this;
    }

    public AnalyticsManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void start(Context context) {
        onEvent("app_start");
    }

    public void onResume(Activity activity) {
        onEvent("page_" + activity.getClass().getSimpleName());
    }

    public void onEvent(String eventId) {
        Log.i(TAG, "event " + eventId + " channel " + channel + (config == null ? "" : " key " + config.getAppKey()));
    }
}
