package com.dalsaria.filemanager.tools;

import android.content.Intent;

import com.dalsaria.ZMApplication;

/**
 * Installed apps of the recommended-apps page: the launcher's lookups, and starting an app.
 */
public class AppManager extends com.dalsaria.tvlauncher.util.AppManager {

    public static boolean checkIfInstalled(String packageName) {
        return checkAPP(packageName);
    }

    public static void run(String packageName) {
        Intent intent = ZMApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZMApplication.getInstance().startActivity(intent);
        }
    }
}
