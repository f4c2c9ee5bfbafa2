package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsaria.gonzalez.GonScalable;

/**
 * A FrameLayout sized and placed in design pixels (the Gon setters).
 */
public class FitFrameLayout extends FrameLayout implements GonScalable {
    public FitFrameLayout(Context context) {
        super(context);
    }

    public FitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
