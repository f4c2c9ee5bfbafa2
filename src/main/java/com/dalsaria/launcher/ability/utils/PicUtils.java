/*
 * Holds the design-draft pixel sizes for the rotating images and the background, and decides by
 * device model whether the ViewPager animation is turned on.
 */
package com.dalsaria.launcher.ability.utils;

import android.os.Build;

/**
 * @desc: 设计稿参数
 */
public class PicUtils {

    // 循环图小: 390 * 570  中: 540 * 570  大: 840 * 570
    public static final int BIG = 1;
    public static final int MEDIUM = 2;
    public static final int SMALL = 4;

    public static final int DESIGN_TYPE_SUB1_WIDTH = 1740;
    public static final int DESIGN_TYPE_SUB2_WIDTH = 840;
    public static final int DESIGN_TYPE_SUB3_WIDTH = 540;
    public static final int DESIGN_TYPE_SUB4_WIDTH = 390;

    public static final int DESIGN_TYPE_HEIGHT = 570;


    // 背景图 1920 * 1080
    public static final int DESIGN_BG_WIDTH = 1920;
    public static final int DESIGN_BG_HEIGHT = 1080;

    /**
     * Q1001 机型关闭 viewpager 动画, 其余机型开启
     */
    public static boolean doViewPagerAnim() {
        try {
            // Both sides are lower-cased, so any model string containing Q1001 in any letter case
            // turns the animation off; if reading the model throws, the method falls through to
            // true.
            if (Build.MODEL.toLowerCase().contains("Q1001".toLowerCase())) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
