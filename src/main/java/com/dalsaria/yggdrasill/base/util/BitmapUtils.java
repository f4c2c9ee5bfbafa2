package com.dalsaria.yggdrasill.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapUtils {
    /** Longest side of a picture file decoded as an icon. */
    private static final int ICON_SIZE = 256;

    public static Bitmap getLocalBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static void setResourceBitmap(Context context, int resId, ImageView imageView) {
        imageView.setImageBitmap(getLocalBitmap(context, resId));
    }

    /** Shows the picture file, scaled down, or the fallback drawable if it does not decode. */
    public static void setFileBitmap(Context context, String path, int fallbackResId, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > ICON_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            setResourceBitmap(context, fallbackResId, imageView);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
