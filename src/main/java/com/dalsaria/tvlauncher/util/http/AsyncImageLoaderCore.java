package com.dalsaria.tvlauncher.util.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.dalsaria.config.Servers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads pictures (wallpaper thumbnails) off the main thread, with a memory cache shared by
 * all loaders.
 */
public class AsyncImageLoaderCore {

    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap, ImageView imageView, String imageUrl);
    }

    private static final ExecutorService pool = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncImageLoaderCore(Context context) {
    }

    /**
     * Returns the cached picture, or null and hands it to the callback on the main thread once it
     * is downloaded (null when it can't be).
     */
    public Bitmap loadBitmap(final String imageUrl, final ImageView imageView, final ImageCallback callback) {
        Bitmap bitmap = cache.get(imageUrl);
        if (bitmap != null) {
            return bitmap;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(Servers.resolve(imageUrl)).openConnection();
                    conn.setConnectTimeout(6000);
                    conn.setReadTimeout(6000);
                    InputStream in = conn.getInputStream();
                    loaded = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loaded != null) {
                    cache.put(imageUrl, loaded);
                }
                final Bitmap result = loaded;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(result, imageView, imageUrl);
                    }
                });
            }
        });
        return null;
    }
}
