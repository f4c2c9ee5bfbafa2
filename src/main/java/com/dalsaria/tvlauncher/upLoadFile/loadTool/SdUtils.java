/*
 * Picks a folder for cached files and creates it if missing. It uses external storage when it is
 * mounted and writable, and otherwise the app's internal cache directory. The folder is always
 * made under a fixed folder name. getInstance lazily creates one shared instance, and
 * isSdExitAndWriteable reports whether an earlier getSdFileDir call chose external storage.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SdUtils {
    private static SdUtils instance = null;
    public static SdUtils getInstance(){
        synchronized (SdUtils.class) {
            if(instance == null){
                instance = new SdUtils();
            }
        }
        return instance;
    }
    private String temp = "zm_filehelper";
    private boolean isSdExitAndWriteable;
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Only the read-only state returns false, so on its own this is true even when storage is
     * unmounted; it is meaningful only combined with hasSdcard.
     */
    private boolean isSdcardCanWriteable() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return false;
        }
        return true;
    }
    public File getSdFileDir(Context context,String cacheName) {
        File sdDir = null;
        if (hasSdcard() && isSdcardCanWriteable()) {
            sdDir = Environment.getExternalStorageDirectory();
            // Once set true this flag is never reset, even if a later call falls back to internal
            // storage.
            isSdExitAndWriteable = true;
        } else {
            sdDir = context.getCacheDir();//「/data/data/<application package>/cache」
        }
        File file = null;
        if (sdDir != null) {
            // Example: root /storage/emulated/0 with cacheName "img" gives
            // /storage/emulated/0/zm_filehelper/img.
            file = new File(sdDir.getAbsolutePath() + File.separator + temp + File.separator + cacheName);

            if (!file.exists()) {

                // The mkdirs result is ignored, so the returned File may not exist if creation
                // failed.
                file.mkdirs();
            }
        }
        return file;
    }
    public boolean isSdExitAndWriteable() {
        return isSdExitAndWriteable;
    }
}
