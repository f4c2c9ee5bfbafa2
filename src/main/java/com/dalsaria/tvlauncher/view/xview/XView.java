package com.dalsaria.tvlauncher.view.xview;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBView;

/**
 * The plain view of the X controls (their text, image and layout forms are
 * com.dalsaria.calendar.control.view.X*).
 */
public class XView extends DBView {

    public XView(Context context) {
        super(context);
    }

    public XView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
