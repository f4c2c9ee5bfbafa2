package com.dalsaria.update.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size against the 1920x1080 design, for the update dialog.
 */
public class Axis {
    public static int width = 1920;
    public static int height = 1080;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
