/*
 * Builds RelativeLayout parameters whose size and left and top margins are scaled through
 * ScreenScaler. createLayoutParams scales width by X and height by Y; createScaledLayoutParams
 * with isScaleW2H true scales both through ScreenScaler.scaleByMinSide.
 */
package com.dalsaria.tvlauncher.util;

import android.widget.RelativeLayout.LayoutParams;

import com.dalsaria.palaemon.scale.ScreenScaler;

/**
 * 按屏幕缩放生成带左、上边距的布局参数；宽高传-1为WRAP_CONTENT，-2为FILL_PARENT
 */
public class LayoutUtil {

    public static LayoutParams createLayoutParams(int ileft, int itop, int w, int h) {
        return createScaledLayoutParams(ileft, itop, w, h, false);
    }
    public static LayoutParams createScaledLayoutParams(int ileft, int itop,
                                                        int w, int h, boolean isScaleW2H) {
        int left = ScreenScaler.scaleX(ileft);
        int top = ScreenScaler.scaleY(itop);
        // Example: a w of 200 with isScaleW2H false becomes ScreenScaler.scaleX(200), while -1 and
        // -2 bypass scaling.
        w = w == -1 ? LayoutParams.WRAP_CONTENT : (w == -2 ? LayoutParams.FILL_PARENT
                : (isScaleW2H ? ScreenScaler.scaleByMinSide(w) : ScreenScaler.scaleX(w)));
        h = h == -1 ? LayoutParams.WRAP_CONTENT : (h == -2 ? LayoutParams.FILL_PARENT
                : (isScaleW2H ? ScreenScaler.scaleByMinSide(h) : ScreenScaler.scaleY(h)));
        LayoutParams layoutparams = new LayoutParams(w, h);
        // The right and bottom margins are fixed at 0, so the parameters only position the view
        // from its left and top.
        layoutparams.setMargins(left, top, 0, 0);
        return layoutparams;
    }
}
