/*
 * Tells whether a service is running by matching its class name against the list of running
 * services from ActivityManager. isServiceRunning passes Class.getName(), so the name compared is
 * the fully qualified binary name.
 */
package com.dalsaria.library.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import java.util.List;

/**
 * 开启Service辅助类
 */
public final class ServiceUtils {

    /**
     * 该Service是否正在运行
     */
    public static boolean isServiceRunning(Class<?> cls) {
        return isServiceRunningByName(cls.getName());
    }

    /**
     * 该Service是否正在运行
     */
    public static boolean isServiceRunningByName(String clsName) {
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;

        // Asking for Integer.MAX_VALUE entries keeps the list from being cut short before the
        // wanted service is found.
        List<RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
        if (runningServiceInfos == null || runningServiceInfos.size() == 0) return false;

        for (final RunningServiceInfo info : runningServiceInfos) {
            // The match is an exact, case-sensitive string comparison.
            if (clsName.equals(info.service.getClassName())) return true;
        }

        return false;
    }

}
