package com.dalsaria.tvlauncher.util;

import android.os.Environment;

/**
 * Plain mutable statics that start as null and false.
 * PATHSD (downloads, ends in "/") and LogPath (crash logs) sit on external storage.
 */
public class SDPATH {
    public static String SD_PATH;
    public static boolean sdcardExit;
    public static boolean sdCardPer;
    public static String PATHSD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DBMarket/";
    public static String LogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zm_log";

    /** 外部存储已挂载 */
    public static boolean isSdcardExit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
