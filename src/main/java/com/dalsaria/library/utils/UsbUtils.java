package com.dalsaria.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The root paths of the mounted storage volumes, the built-in one included.
 */
public final class UsbUtils {

    private UsbUtils() {
    }

    public static Set<String> getUsbName(Context context) {
        Set<String> names = new LinkedHashSet<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                names.add(volumeRoot(dir));
            }
        }
        return names;
    }

    /**
     * The volume's root for an app folder on it ("/storage/X/Android/data/pkg/files" gives
     * "/storage/X").
     */
    static String volumeRoot(File appDir) {
        String path = appDir.getAbsolutePath();
        int index = path.indexOf("/Android/data/");
        return index > 0 ? path.substring(0, index) : path;
    }
}
