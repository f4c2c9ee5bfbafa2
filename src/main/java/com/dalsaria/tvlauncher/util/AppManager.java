package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaria.ZMApplication;

/**
 * 已安装应用的查询，下载地址取文件名。
 */
public class AppManager {

    /** 未安装时为 null */
    public static PackageInfo getAPPInfo(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean checkAPP(String packageName) {
        return getAPPInfo(ZMApplication.getInstance(), packageName) != null;
    }

    /** URL 最后一段（不含查询串） */
    public static String getFileName(String url) {
        return OkHttpManager.getFileName(url);
    }
}
