/*
 * Reports whether external storage is writable by really writing to it. First the DCIM folder is
 * made to exist, creating it if needed. Then an empty ".probe" file is created and deleted there;
 * any failure returns false.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * SD卡读写权限判断。
 */
public class SDPermission {
    public static boolean checkFsWritable() {
        String directoryName = Environment.getExternalStorageDirectory().toString() + "/DCIM";
        File directory = new File(directoryName);
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }
        File f = new File(directoryName, ".probe");
        try {
            // Deleting a leftover probe first means a false from createNewFile signals failure,
            // not an existing file.
            if (f.exists()) {
                f.delete();
            }
            if (!f.createNewFile())
                return false;
            f.delete();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
