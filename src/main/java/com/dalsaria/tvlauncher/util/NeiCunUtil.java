package com.dalsaria.tvlauncher.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 内存：总量与可用量，单位 MB。
 */
public class NeiCunUtil {

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem / (1024 * 1024);
    }

    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem / (1024 * 1024);
    }
}
