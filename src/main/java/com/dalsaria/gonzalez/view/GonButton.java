package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import com.dalsaria.gonzalez.GonScalable;

/**
 * Button that takes its sizes in design pixels through the Gon setters (see GonScalable).
 */
public class GonButton extends Button implements GonScalable {
    public GonButton(Context context) {
        super(context);
    }

    public GonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
