package com.dalsaria.calendar.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation that rounds the bitmap's corners with radii roundWidth x roundHeight,
 * inset by margin on every side.
 */
public class RoundCornerTransformation implements Transformation<Bitmap> {
    private final BitmapPool bitmapPool;
    private final int roundWidth;
    private final int roundHeight;
    private final int margin;

    public RoundCornerTransformation(Context context, int roundWidth, int roundHeight) {
        this(context, roundWidth, roundHeight, 0);
    }

    protected RoundCornerTransformation(Context context, int roundWidth, int roundHeight, int margin) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.roundWidth = roundWidth;
        this.roundHeight = roundHeight;
        this.margin = margin;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), roundWidth, roundHeight, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        return getClass().getName() + "(" + roundWidth + "," + roundHeight + "," + margin + ")";
    }
}
