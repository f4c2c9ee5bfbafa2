/*
 * Converts between bitmaps and drawables, and reduces a drawable to a single sampled colour.
 * drawableToColorDrawable first gets a bitmap, either by rendering an adaptive icon or by taking
 * it from a BitmapDrawable or GlideBitmapDrawable. It then hands that bitmap to
 * bitmapToColorDrawable, which reads one pixel.
 */
package com.dalsaria.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

/**
 * bitmap ,drawable,颜色抓取获取与转换类
 */
public class DrawableUtils {
    /**
     * 将bitmap转换成Drawable
     *
     * @param bitmap 位图
     * @return bitmap转换成drawable
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        if (bitmap == null) return null;
        return new BitmapDrawable(bitmap);
    }

    /**
     * 将bitmap取颜色转换成ColorDrawable
     *
     * @param bitmap 位图
     * @return bitmap转换成ColorDrawable
     */
    public static ColorDrawable bitmapToColorDrawable(Bitmap bitmap) {
        if (bitmap == null) return null;
        //(10,height/2) 取这个点的颜色，宽度不足时取最右一列
        int pixel = bitmap.getPixel(Math.min(10, bitmap.getWidth() - 1), bitmap.getHeight() / 2);
        // The sample point is x = min(10, width - 1) and y = height / 2, so a 5x8 bitmap is read
        // at (4, 4) and a 100x40 one at (10, 20).
        int alpha = Color.alpha(pixel);
        ColorDrawable colorDrawable = new ColorDrawable();
        // Any sample that is not fully opaque gives opaque white, so the result never shows
        // through; otherwise alpha is always 255 here.
        if (alpha < 255) {
            colorDrawable.setColor(0xFFFFFFFF);
        } else {
            colorDrawable.setColor(Color.argb(alpha, Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
        }
        return colorDrawable;
    }

    /**
     * 将Drawable取颜色转换成ColorDrawable
     *
     * @param drawable 要转换的drawable
     * @return Drawable转换成ColorDrawable
     */
    public static Drawable drawableToColorDrawable(Drawable drawable) {
        Bitmap bitmap = null;
        // AdaptiveIconDrawable exists only from API 26, so the version check must come before the
        // instanceof test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable roundIconDrawable = (AdaptiveIconDrawable) drawable;
            Drawable[] drawables = new Drawable[2];
            drawables[0] = roundIconDrawable.getBackground();
            drawables[1] = roundIconDrawable.getForeground();
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // The icon's background and foreground are stacked and drawn into a new ARGB bitmap
            // sized to the layers' intrinsic dimensions.
            bitmap = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Without bounds the layers would draw into an empty rectangle and the bitmap would
            // stay blank.
            layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            layerDrawable.draw(canvas);
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GlideBitmapDrawable) {
            bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        }
        // Other drawable types leave bitmap null, so the result is null.
        return bitmapToColorDrawable(bitmap);
    }

}
