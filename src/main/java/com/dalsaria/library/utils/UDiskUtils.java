package com.dalsaria.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The root paths of the mounted removable volumes (USB disks, SD cards).
 */
public final class UDiskUtils {

    private UDiskUtils() {
    }

    public static List<String> getTheFinalPathOfTheUDisk(Context context) {
        List<String> paths = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                paths.add(UsbUtils.volumeRoot(dir));
            }
        }
        return paths;
    }
}
