/*
 * Memory-cleaning helpers for the auto-clean feature. cleanGarbage() samples used memory through
 * DeviceUtil, kills qualifying background processes, runs ProcessUtil.cleanProcesses, samples
 * again and turns the difference into a message for the user. A process is spared when any of its
 * packages is this app, contains "com.android", or appears in the ';'-joined whitelist stored
 * under "AUTO_CLEAN_APP_ARRAY".
 */
package com.dalsaria.launcher.ui.autoclean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.dalsaria.ZMApplication;
import com.dalsaria.library.support.text.StringUtils;
import com.dalsaria.tvlauncher.util.DeviceUtil;
import com.dalsaria.tvlauncher.util.ProcessUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class AutoCleanUtil {

    /**
     * 清理内存垃圾
     */
    public static String cleanGarbage(Context context) throws Exception {
        if (context == null)
            return "清理失败";
        // 在清理之前 已使用的内存
        long usedMemoryBefore = (DeviceUtil.getTotalMemFromProc(context) - DeviceUtil.getAvailMemoryMb(context)) / 10;
        killBackgroundApps(context);
        ProcessUtil.cleanProcesses(context);
        long usedMemoryAfter = (DeviceUtil.getTotalMemFromProc(context) - DeviceUtil.getAvailMemoryMb(context)) / 10;
        // Worked example: total 2048 with available 1000 before and 1300 after gives 104, then 74,
        // and (104 - 74) * 6 = 180.
        long clearedMemory = (usedMemoryBefore - usedMemoryAfter) * 6;
        // When the computed amount is 10 or less, including negative values, a random figure is
        // shown instead: nextInt(20) gives 0..19, % 11 maps that to 0..10, and adding 10 gives
        // 10..20.
        return "本次为您清理垃圾" + (clearedMemory > 10 ? "清理" + clearedMemory + "M" :
                "清理" + (10 + new Random().nextInt(20) % (20 - 10 + 1)) + "M");
    }

    /**
     * 关闭后台应用
     */
    private static int killBackgroundApps(Context context) {
        // Returns 0 without killing anything when the ActivityManager or this app's package name
        // is unavailable.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        // 获取正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
        String packageName = context.getPackageName();
        if (packageName == null) {
            return 0;
        }
        int count = 0;
        if (appProcessList != null) {
            for (int i = 0; i < appProcessList.size(); i++) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessList.get(i);
                int[] pids = new int[]{appProcessInfo.pid};
                Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pids);
                // Overwritten on each pass, so the returned count is the dalvikPrivateDirty of the
                // last listed process, or 0 when the list is empty or null.
                count = memoryInfo[0].dalvikPrivateDirty;
                String[] processPackages = appProcessInfo.pkgList;
                // 过滤自身应用和系统应用，结束其他后台进程
                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    boolean kill = false;
                    boolean keep = false;
                    // One keeper package spares the whole process. For example, pkgList
                    // ["com.foo", "com.android.x"] sets both kill and keep, so nothing is killed;
                    // null entries count for neither.
                    for (String pkg : processPackages) {
                        if (pkg != null && !isWhiteListed(pkg) && !packageName.equals(pkg) && !pkg.contains("com.android")) {
                            kill = true;
                        } else if (pkg != null) {
                            keep = true;
                        }
                    }
                    if (kill && !keep) {
                        DeviceUtil.killProcess(context, appProcessInfo.pid, appProcessInfo.processName);
                    }
                }
            }
        }
        return count;
    }

    public static boolean isWhiteListed(String packageName) {
        // The stored string is read again on every call, so one killBackgroundApps pass reads it
        // once per package checked. An empty stored value gives false for every package.
        String whiteList = ZMApplication.instance.getAppComponent().getConfigInteractor().getString("AUTO_CLEAN_APP_ARRAY");
        // Matches whole entries of the ';'-joined string only.
        return !StringUtils.isEmpty(whiteList) && Arrays.asList(whiteList.split(";")).contains(packageName);
    }
}
