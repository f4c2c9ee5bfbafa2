package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBButton;

/**
 * A button whose background colours (normal, focused, pressed) are set in code.
 */
public class FitSuperButton extends DBButton {
    private int normalColor;
    private int focusColor;
    private int pressColor;

    public FitSuperButton(Context context) {
        super(context);
    }

    public FitSuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNormalBackgroundColor(int color) {
        normalColor = color;
    }

    public void setFocusBackgroundColor(int color) {
        focusColor = color;
    }

    public void setPressBackgroundColor(int color) {
        pressColor = color;
    }

    /**
     * Applies the colours set.
     */
    public void refreshBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressColor));
        background.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(focusColor));
        background.addState(new int[0], new ColorDrawable(normalColor));
        setBackground(background);
    }
}
