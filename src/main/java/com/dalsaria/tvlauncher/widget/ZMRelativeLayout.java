package com.dalsaria.tvlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The RelativeLayout the home top bar and the top settings dialog are built on.
 */
public class ZMRelativeLayout extends RelativeLayout {

    public ZMRelativeLayout(Context context) {
        super(context);
    }

    public ZMRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
