/*
 * Reads device memory and screen size through ActivityManager, DisplayMetrics and /proc/meminfo,
 * and combines them into a two-level device rating. Total memory in GB and in MB and the screen
 * size are kept in static fields after the first read, with -1 meaning not yet read, so later
 * calls skip the system service. getDeviceLevel builds on isHighResolution and getTotalMemoryMb.
 * killProcess strips a process suffix from a package name and asks ActivityManager to kill that
 * package's background processes.
 */
package com.dalsaria.tvlauncher.util;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dalsaria.tvlauncher.AppConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtil {

    /**
     * The cache is only used while the value is positive, so a device whose total memory truncates
     * to 0 GB is read again on every call.
     */
    private static long totalMemGb = -1;

    private static long totalMemMb = -1;

    /**
     * Screen size is read once from the first non-null context's display metrics and kept for the
     * life of the process.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    /**
     * 获得可使用的内存(MB)
     *
     * @param context
     * @return 可使用的内存（MB）
     */
    public static long getAvailMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);

        // availMem is in bytes; integer division gives whole MB, e.g. 1610612736 bytes becomes
        // 1536.
        return mi.availMem / (1024 * 1024);
    }

    /**
     * 获得最大具备的内存(GB)
     *
     * @param context
     * @return 最大具备的内存(GB)
     */
    public static double getTotalMemoryGb(Context context) {
        if (context == null) {
            return 0;
        }

        if (totalMemGb > 0) {
            return totalMemGb;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);

        // The cast truncates, so 3.8 GB of memory is reported as 3.
        totalMemGb = (long) (1.0 * mi.totalMem / (1024 * 1024 * 1024));

        return totalMemGb;
    }

    /**
     * 获得最大具备的内存(MB)
     *
     * @param context
     * @return 最大具备的内存(MB)
     */
    public static double getTotalMemoryMb(Context context) {
        if (context == null) {
            return 0;
        }

        if (totalMemMb > 0) {
            return totalMemMb;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);

        totalMemMb = (long) (1.0 * mi.totalMem / (1024 * 1024));
        Log.e("totalMen", totalMemMb + "");
        return totalMemMb;
    }

    /**
     * 计算设备的能级。
     * <p/>
     * 分辨率1080P及以上且内存高于1G为高能，否则为低能
     *
     * @param context
     * @return 1：高能 2：低能
     */
    public static int getDeviceLevel(Context context) {
        int deviceLevel;
        // Example: a 1920x1080 screen with 2048 MB gives level 1, the same screen with exactly
        // 1024 MB gives 2, and any smaller screen gives 2 whatever the memory.
        if (isHighResolution(context)) {
            if (getTotalMemoryMb(context) <= 1024) {
                deviceLevel = 2;
            } else {
                deviceLevel = 1;
            }
        } else {
            deviceLevel = 2;
        }

        return deviceLevel;
    }

    /**
     * 是否是高分辨率设备
     *
     * @param context
     * @return true：1080P及其以上， false 低于1080P
     */
    public static boolean isHighResolution(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        // Any exception while reading the metrics leaves the result false.
        try {
            if (screenWidth < 0 || screenHeight < 0) {
                Resources res = context.getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            }

            // Both sides must reach the limit, so a 2560x1440 screen counts as high but a portrait
            // 1080x1920 reading does not.
            if (screenWidth >= 1920 && screenHeight >= 1080) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过读文件获得总内存(MB)
     *
     * @param context
     * @return
     */
    public static long getTotalMemFromProc(Context context) {
        // Only the first line of /proc/meminfo is read, which on Linux is the MemTotal line given
        // in kB.
        String dir = "/proc/meminfo";
        long totalMem = 0;
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLine = br.readLine();

            String[] ms = memoryLine.split(":");
            for (String s : ms) {
                Log.i(memoryLine, s + "\t");
            }

            try {
                String m = ms[1];
                // Example: a first line of "MemTotal:  2048000 kB" splits into " 2048000 kB",
                // loses the "kB" suffix and is trimmed to "2048000"; times 1024 that is bytes, and
                // the final division gives 2000 MB.
                if (m != null && m.length() > 2 && m.substring(m.length() - 2).equalsIgnoreCase("kB")) {
                    m = m.substring(0, m.length() - 2).trim();
                }
                // If the text still holds spaces or another unit, Long.valueOf throws, the error
                // is printed and the method returns 0.
                totalMem = Long.valueOf(m) * 1024;
            } catch (Exception e) {
                e.printStackTrace();
            }
            br.close();
        } catch (IOException e) {
        }
        return totalMem / (1024 * 1024);
    }


    /**
     * 结束指定应用的后台进程
     *
     * @param context
     * @param processPid 进程ID
     * @param packageName 进程名
     */
    public static void killProcess(Context context, int processPid, String packageName) {
        try {
            if (AppConfig.DISABLED_FLAG) {
                String sizestr = "kill -9 " + processPid;
                String cmd = "am force-stop " + packageName + "\n";
                Process process = Runtime.getRuntime().exec("");
                DataOutputStream dos = new DataOutputStream(process.getOutputStream());
                dos.writeBytes(cmd + "\n");
                dos.writeBytes(sizestr + "\n");
                dos.writeBytes("exit\n");
                dos.flush();
                process.waitFor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //强制关闭进程
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // killBackgroundProcesses takes a package name, so a process name such as
            // "com.x.app:remote" is cut to "com.x.app" first.
            if (packageName.contains(":")) {
                packageName = packageName.split(":")[0];
            }
            activityManager.killBackgroundProcesses(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
