package com.dalvino.downloader.util;

import android.os.StatFs;

public final class StorageUtil {

    private StorageUtil() {
    }

    public static long getAvailableBytes(String dir) {
        try {
            return new StatFs(dir).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
