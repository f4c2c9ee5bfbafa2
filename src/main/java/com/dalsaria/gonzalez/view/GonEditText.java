package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import com.dalsaria.gonzalez.GonScalable;

/**
 * EditText that takes its sizes in design pixels through the Gon setters (see GonScalable).
 */
public class GonEditText extends EditText implements GonScalable {
    public GonEditText(Context context) {
        super(context);
    }

    public GonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
