package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBView;

/**
 * A plain view placed in design pixels that takes part in the focus frame.
 */
public class FitView extends DBView {
    public FitView(Context context) {
        super(context);
    }

    public FitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
