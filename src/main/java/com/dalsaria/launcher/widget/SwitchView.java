package com.dalsaria.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

public class SwitchView extends View {
    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
