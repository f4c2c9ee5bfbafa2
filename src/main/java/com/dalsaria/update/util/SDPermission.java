package com.dalsaria.update.util;

import android.os.Environment;

public class SDPermission {

    /** Whether a file can be made in the external storage directory. */
    public static boolean checkFsWritable() {
        java.io.File probe = new java.io.File(Environment.getExternalStorageDirectory(), ".probe" + System.nanoTime());
        try {
            return probe.createNewFile() && probe.delete();
        } catch (Exception e) {
            return false;
        }
    }
}
