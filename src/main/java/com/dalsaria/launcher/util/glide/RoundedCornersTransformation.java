/*
 * Glide bitmap transformation that redraws an image into a same-sized ARGB_8888 bitmap with
 * rounded corners, with the corner radius taken from the screen adapter's scaling of 10.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dalsaria.gonzalez.GonScreenAdapter;

/**
 * Transform 圆角转换
 *
 */

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Static, so constructing any instance resets the radius for all of them, and getId reflects
     * the latest value.
     */
    private static float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        super(context);
        radius = GonScreenAdapter.getInstance().scaleX(10);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output keeps the source bitmap's dimensions.
        return roundCrop(pool, toTransform);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The clamped shader paints the source pixels inside the rounded rectangle, and the
        // corners outside it stay transparent.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Part of Glide's cache key; the radius is rounded, so 12.4 and 12.6 give ids ending in 12
        // and 13.
        return getClass().getName() + Math.round(radius);
    }
}
