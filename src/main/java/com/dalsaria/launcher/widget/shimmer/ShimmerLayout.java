package com.dalsaria.launcher.widget.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class ShimmerLayout extends FrameLayout {
    public ShimmerLayout(Context context) {
        super(context);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
