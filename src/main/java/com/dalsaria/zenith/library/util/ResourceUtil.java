package com.dalsaria.zenith.library.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.application.ZenithApplication;

/**
 * Resources of the application and sizes in the 1920x1080 design grid.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return ZenithApplication.instance.getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(ZenithApplication.instance, resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(ZenithApplication.instance, resId);
    }

    public static int scale(int size) {
        return Axis.scale(size);
    }

    public static int scaleSize(int size) {
        return Axis.scale(size);
    }

    public static float scaleFloat(float size) {
        return size * Axis.scale(1000) / 1000f;
    }

    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }
}
