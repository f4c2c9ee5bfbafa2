package com.dalsaria.launcher.util;

import android.os.Environment;

import com.dalsaria.tvlauncher.util.ShellUtils;
import com.dalvino.downloader.DownloadConfig;

import java.io.File;

public class StorageUtils {
    public StorageUtils() {
    }

    // Grants the owner read, write and search permission on the file and its parent when external storage or the downloader is unavailable.
    public static void ensureWorldWritable(File path) {
        // Permissions are only touched when external storage is not mounted or the downloader is
        // not ready; otherwise the file is left as it is.
        if (!isExternalStorageMounted() || !isDownloaderReady()) {
            grantOwnerAccess(path.getParentFile());
            grantOwnerAccess(path);
        }
    }

    private static void grantOwnerAccess(File file) {
        // A path with no parent, such as a root, gives null here and is skipped.
        if (file == null) {
            return;
        }
        file.setReadable(true, true);
        file.setWritable(true, true);
        file.setExecutable(true, true);
    }

    public static void runShellCommand(String command) {
        // The command's output is discarded, and it is waited for.
        ShellUtils.exec(command.trim().split("\\s+"));
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean isDownloaderReady() {
        return DownloadConfig.getConfig().getContext() != null;
    }
}
