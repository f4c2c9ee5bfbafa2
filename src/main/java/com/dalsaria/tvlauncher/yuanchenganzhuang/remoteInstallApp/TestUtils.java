package com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class TestUtils {
    /**
     * get file name from url
     */
    public static String getFileName(String url) {
        String filename = url.substring(url.lastIndexOf('/') + 1);
        if (filename == null || "".equals(filename.trim())) {
            filename = UUID.randomUUID() + ".apk";
        }
        return filename;
    }

    /**
     * get package name of an uninstalled apk file, or "" if it cannot be parsed
     */
    public static String getUninatllApkInfo(Context context, String archiveFilePath) {
        String packageNameU = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            packageNameU = appInfo.packageName;
        }
        return packageNameU;
    }

    /**
     * Is older file
     */
    public static boolean isOlderApk(Application context, String archiveFilePath) {
        boolean flag = false;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            String packageNameU = appInfo.packageName;
            String versionName = info.versionName;
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageNameU, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    String packageversionName = packageInfo.versionName;
                } else {
                    flag = false;
                }

            } catch (PackageManager.NameNotFoundException e) {

            }

        }
        return flag;
    }
}
