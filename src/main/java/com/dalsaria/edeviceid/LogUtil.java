package com.dalsaria.edeviceid;

import com.dalsaria.xlog.XLog;

public final class LogUtil {

    private static final String TAG = "edeviceid";

    private LogUtil() {
    }

    public static void d(String msg) {
        XLog.d(TAG, msg);
    }

    public static void e(String msg) {
        XLog.e(TAG, msg);
    }
}
