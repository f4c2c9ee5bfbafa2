package com.dalsaria.calendar.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalsaria.calendar.util.BitmapUtil;

public class BitmapLoader {

    public static Bitmap decode(Context context, int resId) {
        return BitmapUtil.getBitmapFromId(context, resId);
    }
}
