/*
 * Keeps app-wide static settings and chooses, once, where saved files go: a folder on mounted,
 * writable external storage, otherwise the app cache directory. setApp must run before any
 * fallback to the cache, which reads the stored Application.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class Config {
    public static boolean noInstaller = false;
    public static int width = 1920;
    public static int height = 1080;
    private static String saveRoot;
    private static boolean sdcardExit;
    private static boolean sdCardPer;
    public static boolean isroot ;
    public static boolean adb ;
    public static boolean silenceInstall;
    private static Application app;

    /**
     * Computed on the first call only; later calls return the cached path, which always ends in a
     * slash.
     */
    public static String getSaveRoot() {
        if (saveRoot == null) {
            sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            sdCardPer = SDPermission.checkFsWritable();
            if (sdcardExit) {
                if (!sdCardPer) {
                    saveRoot = app.getCacheDir().toString() + "/";
                } else {
                    saveRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZM_kuaichuan" + "/";
                    File file = new File(saveRoot);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
            } else {
                saveRoot = app.getCacheDir().toString() + "/";
            }
        }
        return saveRoot;
    }

    /**
     * Rechecks the mount state on each call until getSaveRoot has run, then returns the value
     * recorded at that point.
     */
    public static boolean sdcardExit() {
        if (saveRoot == null) {
            sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
        return sdcardExit;
    }

    /**
     * Same caching rule as sdcardExit, applied to the writability check.
     */
    public static boolean sdCardPer() {
        if (saveRoot == null) {
            sdCardPer = SDPermission.checkFsWritable();
        }
        return sdCardPer;
    }

    public static void setApp(Application app) {
        Config.app = app;
    }
}
