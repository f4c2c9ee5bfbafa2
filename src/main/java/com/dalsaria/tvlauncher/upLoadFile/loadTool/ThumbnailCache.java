/*
 * Keeps decoded thumbnail bitmaps in one shared cache and can decode a thumbnail by key from the
 * thumbnail directory on disk. create only reads a file that already exists; the worker that calls
 * it puts the result into the cache itself.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 本地缩略图缓存.
 *
 */
public class ThumbnailCache extends CacheMap<Bitmap> {

    private static ThumbnailCache instance = null;

    public static ThumbnailCache getInstance() {
        synchronized (ThumbnailCache.class) {
            if (instance == null) {
                instance = new ThumbnailCache();
            }
            return instance;
        }
    }

    /*
     *
     *<p>读取本地文件生成 {@link Bitmap} .<p/>
     */
    public Bitmap create(String key) {
        Bitmap img = null;

        //缓存不存在创建本地缓存
        FileInputStream fis = null;
        try {
            // Keys beginning with "image" are never read from disk and yield null.
            if (key != null && !key.startsWith("image")) { //本地路径磁盘读取缓存
                File localThumbs = new File(UploadfilePathConfig.thumbsDir, key);
                if (localThumbs.exists()) {
                    fis = new FileInputStream(localThumbs);
                    if (fis != null) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        // Sample size 2 halves width and height, so a 312x176 file decodes to
                        // 156x88, and RGB_565 stores 2 bytes per pixel.
                        opt.inSampleSize = 2;
                        opt.inPurgeable = true;
                        opt.inInputShareable = true;

                        img = BitmapFactory.decodeStream(fis, null, opt);
                        return img;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // The stream is closed here on every path, including the early return above.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        return img;
    }

}
