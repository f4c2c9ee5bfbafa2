package com.dalsaria.tvlauncher.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Sizes and bitmaps for the older screens.
 */
public class uiUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** True on 240 dpi screens and lower, which take the compact sizes. */
    public static boolean is240(int densityDpi) {
        return densityDpi <= 240;
    }

    /** A drawable resource decoded in RGB_565. */
    public static Bitmap loadBmpG(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }

    /** The bitmap scaled to w x h. */
    public static Bitmap zoomDrawable(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, w), Math.max(1, h), true);
    }
}
