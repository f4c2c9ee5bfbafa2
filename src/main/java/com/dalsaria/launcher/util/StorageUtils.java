package com.dalsaria.launcher.util;

import android.os.Environment;

import com.dalvino.downloader.DownloadConfig;

import java.io.File;
import java.io.IOException;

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
        Runtime runtime = Runtime.getRuntime();

        try {
            // The started process's pipes are closed unread and it is waited for; an IOException is only printed.
            Process process = runtime.exec(command);
            try {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
                process.waitFor();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean isDownloaderReady() {
        return DownloadConfig.getConfig().getContext() != null;
    }
}
