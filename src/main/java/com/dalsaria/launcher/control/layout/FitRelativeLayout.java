package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBRelativeLayout;

/**
 * A RelativeLayout placed in design pixels that takes part in the focus frame.
 */
public class FitRelativeLayout extends DBRelativeLayout {
    public FitRelativeLayout(Context context) {
        super(context);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
