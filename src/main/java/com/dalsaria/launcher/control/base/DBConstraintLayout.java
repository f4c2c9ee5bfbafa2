package com.dalsaria.launcher.control.base;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;

/**
 * A ConstraintLayout placed in design pixels (the home tiles).
 */
public class DBConstraintLayout extends GonConstraintLayout {
    public DBConstraintLayout(Context context) {
        super(context);
    }

    public DBConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DBConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
