/*
 * Sends work to the main thread through one shared Handler bound to the main looper. To cancel a
 * posted task, removeFromUiThread must be given the same Runnable instance that was posted.
 */
package com.dalsaria.library.utils;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long time) {
        // time is a delay in milliseconds.
        mainHandler.postDelayed(runnable, time);
    }

    public static void removeFromUiThread(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
