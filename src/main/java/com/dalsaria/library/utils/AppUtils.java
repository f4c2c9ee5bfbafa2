package com.dalsaria.library.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Facts about installed apps, through the PackageManager.
 */
public final class AppUtils {

    public static final String THIRD_APP = "THIRD_APP";
    public static final String SYSTEM_APP = "SYSTEM_APP";

    private AppUtils() {
    }

    /**
     * One installed app.
     */
    public static class AppEntry {
        private final String packageName;
        private final String name;
        private final String versionName;
        private final int versionCode;
        private final boolean system;

        AppEntry(PackageManager pm, PackageInfo info) {
            packageName = info.packageName;
            name = info.applicationInfo == null ? info.packageName : String.valueOf(info.applicationInfo.loadLabel(pm));
            versionName = info.versionName;
            versionCode = info.versionCode;
            system = info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getName() {
            return name;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isSystem() {
            return system;
        }
    }

    /**
     * This app's package name and version.
     */
    public static class AppInfo {
        private final String packageName;
        private final String versionName;
        private final int versionCode;

        AppInfo(String packageName, String versionName, int versionCode) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    private static PackageManager pm() {
        return Utils.getContext().getPackageManager();
    }

    private static PackageInfo packageInfo(String packageName) {
        try {
            return pm().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return packageName != null && packageInfo(packageName) != null;
    }

    public static boolean isSystemApp(String packageName) {
        PackageInfo info = packageName == null ? null : packageInfo(packageName);
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * The app's label, or "" when it is not installed.
     */
    public static String getAppName(String packageName) {
        PackageInfo info = packageName == null ? null : packageInfo(packageName);
        return info == null || info.applicationInfo == null ? "" : String.valueOf(info.applicationInfo.loadLabel(pm()));
    }

    public static String getAppName() {
        return getAppName(getAppPackageName());
    }

    public static String getAppPackageName() {
        return Utils.getContext().getPackageName();
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo(getAppPackageName());
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo(getAppPackageName());
        return info == null ? -1 : info.versionCode;
    }

    public static AppInfo getAppInfo() {
        return new AppInfo(getAppPackageName(), getAppVersionName(), getAppVersionCode());
    }

    /**
     * This app's own entry, or null when the PackageManager does not know it.
     */
    public static AppEntry getAppEntry() {
        PackageInfo info = packageInfo(getAppPackageName());
        return info == null ? null : new AppEntry(pm(), info);
    }

    /**
     * Every installed app that can be launched, except this one.
     */
    public static List<AppEntry> getInstalledApps() {
        PackageManager pm = pm();
        String self = getAppPackageName();
        List<AppEntry> entries = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (!info.packageName.equals(self) && pm.getLaunchIntentForPackage(info.packageName) != null) {
                entries.add(new AppEntry(pm, info));
            }
        }
        return entries;
    }

    /**
     * The launchable apps of one type: THIRD_APP (installed by the user) or SYSTEM_APP; any other
     * type gives all of them.
     */
    public static List<AppEntry> getAppsByType(String type) {
        List<AppEntry> entries = new ArrayList<>();
        for (AppEntry entry : getInstalledApps()) {
            if (THIRD_APP.equals(type) ? !entry.isSystem() : !SYSTEM_APP.equals(type) || entry.isSystem()) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public static List<AppEntry> getAppEntries(String type) {
        return getAppsByType(type);
    }

    public static List<AppEntry> getAppList(String type) {
        return getAppsByType(type);
    }

    /**
     * The app's icon; an adaptive icon is split into its background and foreground layers.
     * Null when the app is not installed.
     */
    public static DrawableHolder getAppIconHolder(String packageName) {
        Drawable icon;
        try {
            icon = pm().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        DrawableHolder holder = new DrawableHolder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
            holder.setBackground(((AdaptiveIconDrawable) icon).getBackground());
            holder.setForeground(((AdaptiveIconDrawable) icon).getForeground());
        } else {
            holder.setForeground(icon);
        }
        return holder;
    }

    /**
     * The same icon for an RxJava 2 mapper, which may not return null: NameNotFoundException when
     * the app is not installed.
     */
    public static DrawableHolder getAppIcon(String packageName) throws PackageManager.NameNotFoundException {
        DrawableHolder holder = getAppIconHolder(packageName);
        if (holder == null) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
        return holder;
    }

    /**
     * Starts the app's launcher activity; false when it has none or cannot be started.
     */
    public static boolean launchApp(String packageName) {
        Intent intent = packageName == null ? null : pm().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Utils.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * Opens this app's page in the system settings; false when the device has none.
     */
    public static boolean openAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getAppPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Utils.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether one of this app's activities is started.
     */
    public static boolean isAppForeground() {
        return Utils.isForeground();
    }

    /**
     * Whether the app's process runs in the foreground.
     */
    public static boolean isAppForeground(String packageName) {
        if (getAppPackageName().equals(packageName)) {
            return isAppForeground();
        }
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(packageName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tells the callback each time this app comes to the foreground or goes to the background.
     */
    public static void registerAppStatusListener(String key, Utils.Callback callback) {
        Utils.addStatusCallback(callback);
    }

    /**
     * Whether this install replaced an earlier version of the app.
     */
    public static boolean hasPendingUpdate() {
        PackageInfo info = packageInfo(getAppPackageName());
        return info != null && info.lastUpdateTime > info.firstInstallTime;
    }

    /**
     * The home activity that the system starts by default, or null when none is set.
     */
    public static ResolveInfo getDefaultHomeInfo(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info;
    }

    /**
     * The device's own launcher: a system app's home activity other than this app's.
     */
    public static ResolveInfo getSystemLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            if (info.activityInfo != null && !info.activityInfo.packageName.equals(context.getPackageName())
                    && (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return info;
            }
        }
        return null;
    }
}
