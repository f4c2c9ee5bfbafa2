package com.dalsaria.library.utils;

import com.dalsaria.xlog.XLog;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String msg) {
        XLog.d(TAG, msg);
    }
}
