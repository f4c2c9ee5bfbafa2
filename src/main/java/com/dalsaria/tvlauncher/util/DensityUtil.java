/*
 * Reads screen size and density from the application's display metrics and converts a pixel size
 * laid out against a 1080×1920 design into a value scaled to the real screen's shorter side and
 * divided by the scaled density.
 */
package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.util.DisplayMetrics;

/**
 * 屏幕动态适配工具
 */
public class DensityUtil {

    private static final int DESIGN_WIDTH = 1080;
    private static final int DESIGN_HEIGHT = 1920;

    public static int getScreenWidth() {
        int width = 0;
        // A NullPointerException during the lookup yields a width of 0 instead of throwing.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            width = ZMApplication.getInstance().getResources()
                    .getDisplayMetrics().widthPixels;
        } catch (NullPointerException e) {
        }
        return width;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        return ZMApplication.getInstance().getResources().getDisplayMetrics().heightPixels;

    }

    public static float getScaledDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        return ZMApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getDensityDpiScale() {
        DisplayMetrics dm = new DisplayMetrics();
        return ZMApplication.getInstance().getResources().getDisplayMetrics().densityDpi / 160f;
    }

    public static float scaleSize(int px) {
        int screenW = getScreenWidth();
        int screenH = getScreenHeight();

        float scaledDensity = DensityUtil.getScaledDensity();
        int min = Math.min(screenW, screenH);
        // Only the shorter sides are compared: on a 1920×1080 screen with scaledDensity 1.5, px 30
        // gives 1080·30/1080/1.5 = 20.
        return (min * px) / (float) Math.min(DESIGN_WIDTH, DESIGN_HEIGHT) / scaledDensity;

    }

}
