package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBButton;

public class FitSuperButton extends DBButton {
    public FitSuperButton(Context context) {
        super(context);
    }

    public FitSuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
