package com.dalsaria.msg.push.util;

import com.dalsaria.xlog.XLog;

public final class L {

    private static final String TAG = "msg.push";

    private L() {
    }

    public static void e(String msg) {
        XLog.e(TAG, msg);
    }
}
