package com.dalsaria.tvlauncher.yuanchenganzhuang;

import android.view.View;

/**
 * Where ViewSizeAdapter puts one view: size and position in design pixels, and the kind of
 * parent layout.
 */
public class LayoutInformation {

    /** The view sits in a RelativeLayout: the position becomes its left and top margins. */
    public static final int R = 0;

    public final View view;
    public final int width;
    public final int height;
    public final int x;
    public final int y;
    public final int parentType;

    public LayoutInformation(View view, int width, int height, int x, int y, int parentType) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.parentType = parentType;
    }
}
