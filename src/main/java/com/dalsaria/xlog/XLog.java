package com.dalsaria.xlog;

/**
 * Log front end: d and i are written only while DEBUG is on, e always. Output goes through the
 * delegate given to initialize (Android's Log until then).
 */
public class XLog {
    private static XLogDelegateAndroid delegate = new XLogDelegateAndroid();
    private static boolean DEBUG;

    public static void initialize(XLogDelegateAndroid logDelegate) {
        delegate = logDelegate;
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            delegate.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            delegate.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        delegate.e(tag, msg, null);
    }

    public static void e(String tag, Throwable throwable) {
        delegate.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        delegate.e(tag, msg, throwable);
    }
}
