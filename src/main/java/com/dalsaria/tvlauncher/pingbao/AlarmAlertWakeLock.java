package com.dalsaria.tvlauncher.pingbao;

import android.os.PowerManager;
import android.util.Log;

class AlarmAlertWakeLock {
    private static PowerManager.WakeLock sWakeLock;

    static void release() {
        if (sWakeLock != null) {
            Log.d("ScreenSaver", "Releasing wake lock");
            sWakeLock.release();
            sWakeLock = null;
        }
    }
}
