package com.dalsaria.tvlauncher.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Decoded drawables kept while memory allows, so a screen that comes back does not decode its
 * background again.
 */
public class BitmapCache {

    private static BitmapCache instance;
    private final HashMap<Integer, SoftReference<Bitmap>> cache = new HashMap<Integer, SoftReference<Bitmap>>();

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public synchronized Bitmap getBitmap(int resId, Context context) {
        SoftReference<Bitmap> ref = cache.get(resId);
        Bitmap bitmap = ref == null ? null : ref.get();
        if (bitmap == null || bitmap.isRecycled()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opt);
            cache.put(resId, new SoftReference<Bitmap>(bitmap));
        }
        return bitmap;
    }
}
