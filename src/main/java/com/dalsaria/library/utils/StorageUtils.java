/*
 * Gives a storage root path: external storage when its state is mounted, otherwise the internal
 * data directory.
 */
package com.dalsaria.library.utils;

import android.os.Environment;

import java.io.File;

/**
 * 跟存储设备相关的工具类, 如SD卡检测, 数据存储目录
 */
public final class StorageUtils {
    public static String getLocalSDCardPath() {
        File sdDir = null;
        // Any state other than mounted, such as removed or read-only, falls back to the data
        // directory.
        if (isSdExist()) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            sdDir = Environment.getDataDirectory();
        }
        if (sdDir != null) {
            return sdDir.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 检测sd卡是否存在
     */
    public static boolean isSdExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
