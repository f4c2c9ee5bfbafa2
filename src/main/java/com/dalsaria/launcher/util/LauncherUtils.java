package com.dalsaria.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the launcher's home screen or the system settings.
 */
public class LauncherUtils {

    /**
     * Brings this launcher's home screen to the front.
     */
    public static void backToLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * The system settings; false when the device has none.
     */
    public static boolean openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
