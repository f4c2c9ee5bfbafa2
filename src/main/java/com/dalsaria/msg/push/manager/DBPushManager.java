package com.dalsaria.msg.push.manager;

import android.app.Activity;

import com.dalsaria.msg.push.statistic.StatisticManager;

/**
 * The push client's entry point: on the first screen of the app it registers this box's id and
 * the app's package with the push tag server.
 */
public final class DBPushManager {

    private static final DBPushManager INSTANCE = new DBPushManager();

    private boolean registered;

    public static DBPushManager get() {
        return INSTANCE;
    }

    public synchronized void onActivityCreate(Activity activity) {
        if (registered) {
            return;
        }
        registered = true;
        StatisticManager.getInstance().post_deviceid_tag(activity.getApplicationContext(), activity.getPackageName(), null);
    }
}
