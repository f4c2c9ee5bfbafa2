package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 设备信息：挂载的存储路径、是否平板、是否有摄像头；按键时刻（屏保空闲计时从它算起）。
 */
public class SystemUtil {

    /** 用户按键：屏保的空闲计时重新开始（ScreensaverService 读 now_1） */
    public static void resetKeyTime() {
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
    }

    public static boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isHasFrontBackCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** 挂载的外部存储（含 U 盘）的路径，读自 /proc/mounts */
    public static ArrayList<String> getAllSDPath() {
        ArrayList<String> paths = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\s+");
                if (parts.length < 3) {
                    continue;
                }
                String path = parts[1];
                String type = parts[2];
                boolean storage = path.startsWith("/storage/") || path.startsWith("/mnt/") && !path.startsWith("/mnt/secure")
                        && !path.startsWith("/mnt/asec") && !path.startsWith("/mnt/obb");
                boolean fileSystem = type.contains("fat") || type.contains("fuse") || type.contains("ntfs")
                        || type.contains("exfat") || type.contains("sdcardfs") || type.contains("ext");
                if (storage && fileSystem && !paths.contains(path)) {
                    paths.add(path);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }
}
