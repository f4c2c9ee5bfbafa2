package com.dalsaria.www.imageloader.cache.callbackimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.dalsaria.library.support.encrypt.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL into ImageViews on a pool of init(threadCount) threads, scaled down to the
 * size asked for, through a memory cache and a disk cache (the folder of getDiskCacheDir).
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private File diskDir;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(int threadCount) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
    }

    /**
     * The disk cache folder named key in the app's cache folder; image files go there from now on.
     */
    public File getDiskCacheDir(Context context, String key) {
        File dir = new File(context.getCacheDir(), key);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        diskDir = dir;
        return dir;
    }

    public void deleteCacheDir(Context context) {
        memory.evictAll();
        File dir = diskDir != null ? diskDir : context.getCacheDir();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile()) {
                files[i].delete();
            }
        }
    }

    /**
     * The image cached on disk for key, scaled to about w x h and shown in imageView; null when
     * there is none.
     */
    public Bitmap loadImageFromLocal(String key, int w, int h, ImageView imageView) {
        Bitmap bitmap = diskDir == null ? null : decode(new File(diskDir, Md5Util.md5(key)), w, h);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * @param useDiskCache whether a copy on disk may be used and the download kept there
     */
    public void loadImage(final String url, final ImageView imageView, final int w, final int h,
                          final boolean useDiskCache, final BitmapCallBack callBack) {
        if (imageView != null) {
            imageView.setTag(url);
        }
        final String key = url + "#" + w + "x" + h;
        Bitmap cached = memory.get(key);
        if (cached != null) {
            deliver(url, imageView, cached, callBack);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    File file = diskDir == null ? null : new File(diskDir, Md5Util.md5(url));
                    boolean keep = file != null && useDiskCache;
                    if (!keep || !file.exists()) {
                        File temp = File.createTempFile("img", null, diskDir);
                        try {
                            download(url, temp);
                            bitmap = decode(temp, w, h);
                            if (keep) {
                                temp.renameTo(file);
                            }
                        } finally {
                            temp.delete();
                        }
                    } else {
                        bitmap = decode(file, w, h);
                    }
                } catch (IOException ignored) {
                    // delivered as null
                }
                if (bitmap != null) {
                    memory.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(url, imageView, result, callBack);
                    }
                });
            }
        });
    }

    private static void deliver(String url, ImageView imageView, Bitmap bitmap, BitmapCallBack callBack) {
        // A view that was given another url meanwhile keeps that one's image.
        if (bitmap != null && imageView != null && url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
        if (callBack != null) {
            callBack.onLoaded(bitmap);
        }
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap decode(File file, int w, int h) {
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (w > 0 && h > 0 && options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
