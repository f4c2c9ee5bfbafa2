package com.dalsaria.update.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "DBUpdate";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
