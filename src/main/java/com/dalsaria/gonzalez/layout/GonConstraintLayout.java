package com.dalsaria.gonzalez.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;
import com.dalsaria.gonzalez.GonScalable;

/**
 * ConstraintLayout that takes its sizes in design pixels through the Gon setters (see GonScalable).
 */
public class GonConstraintLayout extends ConstraintLayout implements GonScalable {
    public GonConstraintLayout(Context context) {
        super(context);
    }

    public GonConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
