package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.dalsaria.gonzalez.GonScalable;

/**
 * View that takes its sizes in design pixels through the Gon setters (see GonScalable).
 */
public class GonView extends View implements GonScalable {
    public GonView(Context context) {
        super(context);
    }

    public GonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
