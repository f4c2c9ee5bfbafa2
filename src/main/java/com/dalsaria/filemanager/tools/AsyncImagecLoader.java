package com.dalsaria.filemanager.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalsaria.filemanager.MainActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of the pictures and videos in the file grid, made off the main thread and kept while
 * memory allows. The callback runs on the main thread.
 */
public class AsyncImagecLoader {
    private static final int THUMB_WIDTH = 360, THUMB_HEIGHT = 263;
    private final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    /** The cached thumbnail of the picture at path, or null while it is being made. */
    public Drawable loadDrawable(String path, ImageCallback callback) {
        return load(path, false, callback);
    }

    /** The cached frame of the video at path, or null while it is being made. */
    public Drawable loadVideoDrawable(String path, ImageCallback callback) {
        return load(path, true, callback);
    }

    private Drawable load(final String path, final boolean video, final ImageCallback callback) {
        synchronized (cache) {
            SoftReference<Drawable> ref = cache.get(path);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = video ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                        : decodeSampled(path);
                if (bitmap == null) {
                    return;
                }
                final Drawable drawable = new BitmapDrawable(MainActivity.getInstance().getResources(), bitmap);
                synchronized (cache) {
                    cache.put(path, new SoftReference<Drawable>(drawable));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable, path);
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMB_WIDTH && options.outHeight / (sample * 2) >= THUMB_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
