/*
 * Extends the rounded-corner transformation with an optional color wash. The parent first produces
 * the rounded bitmap. When an overlay color is set, that result is redrawn into a second ARGB_8888
 * bitmap taken from Glide's pool, and the color is painted over its visible pixels.
 * setOverlayColor returns the instance so it can be chained after construction, and it must be
 * called before Glide runs transform for the color to apply.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.dalsaria.calendar.transformation.RoundCornerTransformation;

public class ColorOverlayTransformation extends RoundCornerTransformation {
    private static final String TAG = ColorOverlayTransformation.class.getSimpleName();
    /**
     * Zero, the default, leaves the parent's output untouched; fully transparent black is also
     * zero, so it cannot serve as an overlay.
     */
    private int overlayColor = 0;

    public ColorOverlayTransformation(Context context, int roundWidth, int roundHeight) {
        super(context, roundWidth, roundHeight);
    }

    public ColorOverlayTransformation setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        return this;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Resource<Bitmap> transform = super.transform(resource, outWidth, outHeight);
        try {
            if (overlayColor != 0) {
                // 设置遮罩
                Bitmap bitmap = transform.get();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                BitmapPool pool = getBitmapPool();

                // The new bitmap has the same size as the rounded one; a null from the pool falls
                // back to a fresh allocation.
                Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }

                Rect rect = new Rect();
                rect.left = 0;
                rect.right = width;
                rect.top = 0;
                rect.bottom = height;

                Canvas canvas = new Canvas(result);
                // Copies the rounded bitmap first, then fills its non-transparent pixels with the color;
                // alpha below 255 tints, an opaque color hides the image.
                canvas.drawBitmap(bitmap, 0, 0, null);

                Paint paint = new Paint();
                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                paint.setColor(overlayColor);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                //设置蒙版
                canvas.drawRect(rect, paint);
                // The new bitmap is wrapped together with the pool, so Glide can hand it back to
                // the pool when the resource is released.
                transform = BitmapResource.obtain(result, pool);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception was caught, transform still refers to the parent's rounded resource, so
        // that is returned without the overlay.
        return transform;
    }
}
