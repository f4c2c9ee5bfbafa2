/*
 * Stores a Context passed to init and scales design-draft pixel values to the current screen
 * through Axis.scale.
 */
package com.dalsaria.calendar.util;

import android.content.Context;

import com.dalsaria.palaemon.axis.Axis;

/**
 * Desc: 资源辅助类
 */
public final class ResUtil {
    private final static String TAG = ResUtil.class.getSimpleName();
    private static Context sContext;

    private ResUtil() {
    }

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * 按当前屏幕对设计稿像素值进行缩放
     *
     * @param px 设计稿中的像素值
     * @return 适配结果
     */
    public static int px2Gon(int px) {
        // Does not read sContext, so the result depends only on Axis.
        return Axis.scale(px);
    }
}
