/*
 * Picks a cache directory that can be written and has more than 80 MB free, trying candidates in a
 * fixed order and falling back to the app's internal cache directory. isUsableDir tests each
 * candidate by calling FileUtils2.canWriteDir, which may create the directory and writes a probe
 * file, and then getAvailableMb. getCachePath wraps the same choice, and chmodPath adjusts
 * permissions on paths that canWriteDir probes.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public final class CacheDirs {
    public static final  String TAG  = CacheDirs.class
            .getSimpleName();
    public static final String CACHE_SUBPATH =
            File.separator + "Android" + File.separator + "EutheniaCache";

    // 目录可写且剩余空间大于80MB
    public static boolean isUsableDir(final String dirPath) {
        // canWriteDir runs before the space check, so it may create the directory even when the
        // free space then proves too small.
        return !TextUtils.isEmpty(dirPath) && FileUtils2.canWriteDir(dirPath) && getAvailableMb(dirPath) > 80;
    }

    public static String getCacheDirectory(final Context context) {
        if (context == null) {
            return "";
        }
        String cacheDir = "";
        String state = Environment.getExternalStorageState();
        boolean isSdCardWritable = !TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED);
        // The do-while(false) lets an accepted candidate break out. With storage mounted, it tries
        // the shared-storage subfolder and then the app's external cache dir. Otherwise it tries
        // the download cache dir, and tries the internal cache dir only when that is null.
        do {
            if (isSdCardWritable) {
                File fileSdCard = Environment.getExternalStorageDirectory();
                if (fileSdCard != null) {
                    String sdDir = fileSdCard.getAbsolutePath() + CACHE_SUBPATH;
                    if (isUsableDir(sdDir)) {
                        cacheDir = sdDir + File.separator;
                        break;
                    }
                }
                File externalCacheDir = context.getExternalCacheDir();
                if (externalCacheDir != null) {
                    String externalCacheDirPath = externalCacheDir.getAbsolutePath();
                    if (isUsableDir(externalCacheDirPath)) {
                        cacheDir = externalCacheDirPath + File.separator;
                        break;
                    }
                }
            } else {
                if (Environment.getDownloadCacheDirectory() != null) {
                    String downloadCacheDirectory = Environment.getDownloadCacheDirectory().getAbsolutePath();
                    if (isUsableDir(downloadCacheDirectory)) {
                        cacheDir = downloadCacheDirectory + File.separator;
                        break;
                    }
                } else {
                    File cache = context.getCacheDir();
                    if (cache != null) {
                        String cacheDirPath = cache.getAbsolutePath();
                        if (isUsableDir(cacheDirPath)) {
                            cacheDir = cacheDirPath + File.separator;
                            break;
                        }
                    }
                }
            }
        } while (false);
        // Unlike the candidates above, this fallback path is returned without a trailing
        // separator.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = context.getCacheDir().toString();
        }

        return cacheDir;
    }

    public static String getCachePath(Context context) {
        String cacheDir = getCacheDirectory(context);
        // Passing through File.getPath drops the trailing separator that the candidate paths
        // carry.
        return new File(cacheDir).getPath();
    }


    public static void chmodPath(final String path) {
        try {
            File file = new File(path);
            // Read and execute are granted to everyone. Write is removed for all and then granted
            // back only to the owner. The boolean results are ignored.
            file.setReadable(true, false);
            file.setExecutable(true, false);
            file.setWritable(false, false);
            file.setWritable(true, true);
        } catch (Exception e) {
        }
    }

    /**
     * 获取目录下的剩余空间的大小MB
     */
    public static long getAvailableMb(String pathDir) {
        try {
            StatFs statfs = new StatFs(pathDir);
            long blockSize = statfs.getBlockSize();
            long available = statfs.getAvailableBlocks();
            // Example: 4096-byte blocks with 25600 available give 104857600 bytes, which is 100 MB
            // and passes the 80 MB test. Any failure, such as a missing path, reports 0 MB.
            return (blockSize * available / 1024 / 1024);
        } catch (Exception e) {
            return 0;
        }
    }
}
