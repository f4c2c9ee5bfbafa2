package com.dalsaria.launcher.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

public class Indicator extends View {
    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
