/*
 * Manages the on-disk video cache under the app's cache directory and starts downloads of ad
 * media. The static block prepares the video directory once and records success in ready, and
 * getVideoPath retries that setup while ready is false. Downloads run on a fresh thread through
 * FileDownloader and are skipped while ThreadPools' task map holds the ad's media URL.
 * getVideoFile hashes its key with MD5, but getVideoPath uses the key as given, so the same key
 * yields two different paths.
 */
package synchronized_.synchronized_.synchronized_.b.a.video;

import android.content.Context;
import android.util.Log;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;
import java.net.URL;

import ads.sdk.core.data.local.db.entity.AdContent;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.net.request.FileDownloader;
import synchronized_.synchronized_.synchronized_.b.a.task.ThreadPools;
import app.util.FileUtils2;
import synchronized_.synchronized_.synchronized_.util.function.Mapper;
import app.util.Md5Util;

public final class VideoCache {
    public static final String TAG = "synchronized";

    public static String cacheDir;
    public static boolean ready;

    static {
        try {
            Context context = DalsariaAdManager.getInstance().getApplicationContext();
            cacheDir = context.getCacheDir().getPath() + File.separator + "video";
            FileUtils2.canWriteDir(cacheDir);
            File file = new File(cacheDir);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            ready = true;
        } catch (Throwable e) {
            ready = false;
        }

    }

    public static void startDownload(boolean cache, AdContent adContent) {
        if (ThreadPools.getTaskMap().containsKey(adContent.getAdMediaUrl())) {
            return;
        }
        // Passes a null listener, so this overload gets no callback.
        Dispatchers.NEW_THREAD.execute(new FileDownloader(cache, adContent, null));
    }

    public static void startDownload (boolean cache, AdContent adContent,
                                      Mapper<String, String> netListener) {
        if (ThreadPools.getTaskMap().containsKey(adContent.getAdMediaUrl())) {
            return;
        }
        Dispatchers.NEW_THREAD.execute(new FileDownloader(cache, adContent, netListener));
    }

    public static String getVideoFile (String key) {
        // Hashing turns any URL into a flat file name, with no slashes or query characters.
        return cacheDir + File.separator + Md5Util.getInstance().md5Hex(key) + ".mp4";
    }

    public static String getVideoPath(String key) {
        // Repeats the static setup, so a context that was unavailable at class load can still be
        // picked up on a later call.
        if (!ready) {
            try {
                Context context = DalsariaAdManager.getInstance().getApplicationContext();
                cacheDir = context.getCacheDir().getPath() + File.separator + "video";
                FileUtils2.canWriteDir(cacheDir);
                File file = new File(cacheDir);
                if (!file.exists() || !file.isDirectory()) {
                    file.mkdirs();
                }
                ready = true;
            } catch (Throwable e) {
                ready = false;
            }
        }
        // Runs even if setup failed; if cacheDir was never assigned, the path begins with "null".
        return cacheDir + File.separator + key + ".mp4";
    }

    public static void deleteVideo(String key) {
        try {
            // The delete runs on a new thread, so the file may still exist when this method
            // returns, and the result of delete is ignored.
            Dispatchers.NEW_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    File f = new File(getVideoFile(key));
                    f.delete();
                }
            });
        } catch (Throwable e) {

        }
    }

    // Signed URL: auth_key=timestamp-rand-uid-md5(path-timestamp-rand-uid-key)
    public static String addAuthKey(String url, String authKey) {
        try {
            String timestamp = System.currentTimeMillis() / 1000L + "";
            String host = new URL(url).getPath();
            // Fixed values of 0 fill the rand and uid slots named in the comment above.
            String os = "0";
            String uid = "0";
            String pre = host + "-" + timestamp + "-" + os + "-" + uid + "-" + authKey;
            return url + "?auth_key=" + timestamp + "-" + os + "-" + uid + "-" + Md5Util.getInstance().md5Hex(pre);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // A malformed URL is logged and produces an empty string instead of a signed one.
            return "";
        }
    }

}
