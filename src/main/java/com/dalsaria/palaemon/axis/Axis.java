/*
 * Maps coordinates laid out on a fixed 1920×1080 design grid onto the real screen. init must run
 * first so the static screen size and scaledDensity are filled in; until then each scale method
 * returns 0. scaleX and scaleY scale each axis separately, while scale uses the smaller side so
 * that sizes keep their proportions.
 */
package com.dalsaria.palaemon.axis;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 大坐标系，用于单位换算
 */

public class Axis {


    private static int screenWidth;
    private static int screenHeight;
    private static int width = 1920;
    private static int height = 1080;
    private static float scaledDensity;


    /**
     * 初始化大坐标系
     */
    public static void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        scaledDensity = displayMetrics.scaledDensity;
        // Only these two heights are adjusted: 672 becomes 720 and 1008 becomes 1080; any other
        // height is used as reported.
        if (screenHeight == 672) {
            screenHeight = 720;
        } else if (screenHeight == 1008) {
            screenHeight = 1080;
        }
    }


    /**
     * 将大坐标的x坐标转化为当前手机坐标系的x坐标值
     *
     * @param axis_i x 坐标
     */
    public static int scaleX(int axis_i) {
        // Multiplying before dividing keeps integer precision, e.g. on a 1280-wide screen
        // scaleX(960) = 1280*960/1920 = 640.
        return screenWidth * axis_i / width;
    }

    /**
     * 将大坐标的y坐标转化为当前手机坐标系的y坐标值
     *
     * @param axis_i y 坐标
     */
    public static int scaleY(int axis_i) {
        return screenHeight * axis_i / height;
    }


    public static float getScaledDensity() {
        return scaledDensity;
    }

    /**
     * 将大坐标的x/y坐标转化为当前手机坐标系的坐标
     *
     * @param axis x/y 坐标
     */
    public static int scale(int axis) {
        // On a 1280×720 screen the smaller sides are 720 and 1080, so scale(108) = 720*108/1080 =
        // 72.
        return Math.min(screenWidth, screenHeight) * axis / Math.min(width, height);
    }

    /**
     * 将大坐标的文字转化为当前手机坐标系的坐标
     *
     * @param axis 文字大小
     */
    public static int scaleTextSize(int axis) {
        // Dividing by scaledDensity turns the pixel size into a value in sp units, e.g. 72 px at
        // density 2.0 gives 36.
        return (int) (scale(axis) / getScaledDensity());
    }
}
