package com.dalsaria.filemanager.libs.apprecomand.util;

import com.dalsaria.ZMApplication;

/**
 * palaemon's design-to-screen scaling for the recommended-apps screen.
 */
public class Axis extends com.dalsaria.palaemon.axis.Axis {

    public static void init() {
        init(ZMApplication.getInstance());
    }

    /** The scaled value moved by offset pixels. */
    public static int scaleX(int x, float offset) {
        return (int) (scaleX(x) + offset);
    }

    public static int scaleY(int y, float offset) {
        return (int) (scaleY(y) + offset);
    }

    /** The screen's width in pixels. */
    public static int getWidth() {
        return ZMApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
