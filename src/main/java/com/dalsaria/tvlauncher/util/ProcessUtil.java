package com.dalsaria.tvlauncher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.dalsaria.launcher.ui.autoclean.AutoCleanUtil;

import java.util.List;

/**
 * 进程：清理后台进程（自动清理的白名单与本应用除外），外部存储是否可写。
 */
public class ProcessUtil {

    /** 结束重要性低于服务的进程里的应用 */
    public static void cleanProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE || info.pkgList == null) {
                continue;
            }
            boolean keep = false;
            for (String pkg : info.pkgList) {
                keep |= AutoCleanUtil.isWhiteListed(pkg);
            }
            for (String pkg : info.pkgList) {
                if (!keep && !pkg.equals(context.getPackageName())) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }

    public static boolean isSdCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
