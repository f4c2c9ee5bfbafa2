package com.dalsaria.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.dalsaria.tvlauncher.util.ShellUtils;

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
     * The stock settings app (com.android.settings) by its component; false when it is not installed.
     */
    public static boolean openSettings(Context context) {
        return start(context, new Intent().setComponent(
                new ComponentName("com.android.settings", "com.android.settings.Settings")));
    }

    /**
     * Whatever screen answers the system's settings action; false when none does.
     */
    public static boolean openSettingsByAction(Context context) {
        return start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * The first installed package whose name holds "settings", by its launch intent; false when none has one.
     */
    public static boolean openSettingsByPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.packageName.toLowerCase().contains("settings")
                    && start(context, pm.getLaunchIntentForPackage(info.packageName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A box's settings through the shell's activity manager (firmware that keeps them from apps);
     * false when the command fails.
     */
    public static boolean openBoxSettings() {
        return ShellUtils.exec(new String[]{"am", "start", "-n", "com.android.settings/.Settings"}) == 0;
    }

    /**
     * Android TV's settings (com.android.tv.settings) through the shell's activity manager; false when the command fails.
     */
    public static boolean openTvSettings() {
        return ShellUtils.exec(new String[]{"am", "start", "-n", "com.android.tv.settings/.MainSettings"}) == 0;
    }

    /**
     * The settings action started without asking the package manager first (devices that list no
     * screen for it); false when the start fails.
     */
    public static boolean openDefaultSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static boolean start(Context context, Intent intent) {
        if (intent == null
                || context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return false;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
