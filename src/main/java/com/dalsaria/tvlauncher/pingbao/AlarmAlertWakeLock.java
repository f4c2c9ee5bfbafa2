/*
 * Keeps one process-wide wake lock that turns the screen on and holds it fully on. acquire does
 * nothing while a lock is already held, and release frees the lock and clears the field, so a
 * later acquire creates a fresh one.
 */
package com.dalsaria.tvlauncher.pingbao;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class AlarmAlertWakeLock {
    private static PowerManager.WakeLock sWakeLock;

    public static void acquire(Context context) {
        if (sWakeLock != null) {
            return;
        }
        Log.d("ScreenSaver", "Acquiring wake lock");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time, and ON_AFTER_RELEASE resets
        // the user-activity timer on release so the screen stays lit a little longer.
        sWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "ScreenSaver:alarm");
        sWakeLock.acquire();
    }

    public static void release() {
        if (sWakeLock != null) {
            Log.d("ScreenSaver", "Releasing wake lock");
            sWakeLock.release();
            sWakeLock = null;
        }
    }
}
