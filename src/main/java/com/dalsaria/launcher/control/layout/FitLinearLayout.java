package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.GonScalable;
import com.dalsaria.palaemon.layout.DBLinearLayout;

/**
 * A LinearLayout placed in design pixels that takes part in the focus frame.
 */
public class FitLinearLayout extends DBLinearLayout implements GonScalable {
    public FitLinearLayout(Context context) {
        super(context);
    }

    public FitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
