package com.dalsaria.filemanager.libs.apprecomand.util;

import com.dalsaria.filemanager.libs.apprecomand.RecommandAppActivity;

/**
 * palaemon's design-to-screen scaling, set up from the recommended-apps screen.
 */
public class Axis extends com.dalsaria.palaemon.axis.Axis {

    public static void init() {
        init(RecommandAppActivity.getInstance());
    }

    /** The screen's width in pixels. */
    public static int getWidth() {
        return RecommandAppActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
