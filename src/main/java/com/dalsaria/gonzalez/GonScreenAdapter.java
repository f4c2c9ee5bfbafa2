package com.dalsaria.gonzalez;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: sizes are designed on a 1920x1080 screen and scaled to the real one, x by
 * the width and y by the height. Until init is called the system display is used.
 */
public class GonScreenAdapter {
    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;

    private static GonScreenAdapter instance;

    private int screenWidth;
    private int screenHeight;

    private GonScreenAdapter() {
        init(Resources.getSystem().getDisplayMetrics());
    }

    public static synchronized GonScreenAdapter getInstance() {
        if (instance == null) {
            instance = new GonScreenAdapter();
        }
        return instance;
    }

    public void init(DisplayMetrics displayMetrics) {
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Multiplies before dividing, so 300 on a 1280-wide screen gives 300*1280/1920 = 200.
     */
    public int scaleX(int designX) {
        return designX * screenWidth / DESIGN_WIDTH;
    }

    public int scaleY(int designY) {
        return designY * screenHeight / DESIGN_HEIGHT;
    }
}
