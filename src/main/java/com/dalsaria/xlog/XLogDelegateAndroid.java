package com.dalsaria.xlog;

import android.util.Log;

/**
 * Writes XLog's lines to Android's Log.
 */
public class XLogDelegateAndroid {

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
