package com.dalsaria.launcher.util;

import android.os.SystemClock;

public class ClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClick;

    /**
     * True for a click that follows the previous one within half a second.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }
}
