package ad.sdk.core.util.loader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;

import ad.sdk.core.util.loader.net.BytesDownloader;
import app.util.CacheDirs;
import app.util.IoUtils;
import app.util.Md5Util;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;

/**
 * The SDK's image loader: ad images, GIFs, covers and icons are kept in a disk cache under the
 * SDK cache directory, one file per URL (named by the URL's md5), and loaded from there or the
 * network.
 */
public class ImageLoader {
    public static ImageLoader instance;
    public DiskCache diskCache;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Prepares the disk cache once the SDK is switched on.
     */
    public static void init() {
        getInstance().getDiskCache();
    }

    public synchronized DiskCache getDiskCache() {
        if (diskCache == null) {
            Context context = DalsariaAdManager.getInstance().getApplicationContext();
            diskCache = new DiskCache(new File(CacheDirs.getCachePath(context), "image"));
        }
        return diskCache;
    }

    public File getCachedFile(String url) {
        return getDiskCache().get(url);
    }

    public byte[] getCachedBytes(String url) {
        File file = getCachedFile(url);
        if (file == null) {
            return null;
        }
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return bytes;
        } catch (Throwable t) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public Bitmap getCachedBitmap(String url) {
        byte[] bytes = getCachedBytes(url);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Loads on the calling thread: from the disk cache, else from the network into the cache.
     * A network timeout goes to callback.onTimeout, whatever it throws reaches the caller; other
     * failures give null.
     */
    public Bitmap loadBitmap(String url, Context context, Callback callback) {
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap == null) {
            byte[] bytes = null;
            try {
                bytes = new BytesDownloader().fetchOrThrow(url);
            } catch (SocketTimeoutException e) {
                if (callback != null) {
                    callback.onTimeout();
                }
            }
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            getDiskCache().put(url, bytes);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (bitmap != null && callback != null) {
            callback.onComplete();
        }
        return bitmap;
    }

    /**
     * Loads off the main thread and sets the image on it.
     */
    public void displayImage(final ImageView imageView, final String url) {
        Dispatchers.NEW_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url, imageView.getContext(), null);
                if (bitmap != null) {
                    Dispatchers.MAIN.execute(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    public static abstract class Callback {
        public void onTimeout() {
        }

        public void onComplete() {
        }
    }

    /**
     * Progress listener of a Fetcher; the SDK's fetches pass none.
     */
    public interface IFetcherListener {
    }

    public static class DiskCache {
        public final File dir;

        public DiskCache(File dir) {
            this.dir = dir;
        }

        public File fileOf(String url) {
            return new File(dir, Md5Util.getInstance().md5Hex(url));
        }

        public File get(String url) {
            File file = fileOf(url);
            return file.isFile() && file.length() > 0 ? file : null;
        }

        public void put(String url, byte[] bytes) {
            FileOutputStream out = null;
            try {
                dir.mkdirs();
                out = new FileOutputStream(fileOf(url));
                out.write(bytes);
            } catch (Throwable ignored) {
            } finally {
                IoUtils.closeQuietly(out);
            }
        }
    }
}
