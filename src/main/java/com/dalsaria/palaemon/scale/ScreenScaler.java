/*
 * Scales sizes designed for a 1920x1080 layout to the display, using static metrics that init()
 * must capture first; before that, every scale result is 0.
 */
package com.dalsaria.palaemon.scale;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenScaler {
    private static int screenHeight;
    private static int screenWidth;

    private static int width = 1920;
    private static int height = 1080;

    private static float scaledDensity;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scaledDensity = dm.scaledDensity;
        // E.g. a reported height of 1008 becomes 1080, so scaleY(100) returns 100.
        if (screenHeight == 672) {
            screenHeight = 720;
        } else if (screenHeight == 1008) {
            screenHeight = 1080;
        }
    }

    public static int scaleX(int value) {
        // Multiplying first truncates only once; on a 1280-wide screen scaleX(100) = 128000 / 1920
        // = 66.
        return value * screenWidth / width;
    }

    public static int scaleY(int value) {
        return value * screenHeight / height;
    }

    public static float getScaledDensity() {
        return scaledDensity;
    }

    public static int scaleByMinSide(int value) {
        // On 1280x720, scaleByMinSide(300) = 300 * 720 / 1080 = 200.
        return value * Math.min(screenWidth, screenHeight) / Math.min(width, height);
    }

    /**
     * 按最短边缩放后再除以 scaledDensity，得到 sp 值
     */
    public static int scaleToSp(int value) {
        // E.g. 720-high display, scaledDensity 2.0: scaleToSp(36) = 24 / 2 = 12.
        return (int) (scaleByMinSide(value) / getScaledDensity());
    }
}
