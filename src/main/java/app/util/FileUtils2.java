/*
 * Tests whether a directory is writable by creating it if needed, then writing, closing and
 * deleting a small probe file inside it.
 */
package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class FileUtils2 {
    public static final  String TAG  = CacheDirs.class
            .getSimpleName();
    public static boolean canWriteDir(String downloadPath) {
        File pathFile = new File(downloadPath);
        String flagText = "eu.txt";
        String tag = "downloadManager: " + pathFile.getAbsolutePath();
        CacheDirs.chmodPath(pathFile.getAbsolutePath());
        // A missing directory is created with mkdirs; if creation fails, the directory counts as
        // not writable.
        if (!pathFile.isDirectory() && !pathFile.mkdirs()) {
            return false;
        }
        File f = new File(downloadPath, flagText);
        CacheDirs.chmodPath(f.getAbsolutePath());
        try {
            // A leftover probe from an earlier run is removed so createNewFile can succeed.
            if (f.exists()) {
                f.delete();
            }
            if (f.createNewFile()) {
                OutputStream os = new FileOutputStream(f);
                try {
                    final String content = "abcdefghi!@#$%^";
                    os.write(content.getBytes());
                    os.flush();
                } finally {
                    os.close();
                }
                String lengthMessage = "SDPermission: f's length " + f.length();
                // True only when create, write and delete all succeed; any exception along the way
                // yields false.
                if (f.delete()) {
                    return true;
                }
            }
        } catch (Exception e) {
            String errorMessage = "SDPermission: " + e;
        }

        return false;
    }

}
