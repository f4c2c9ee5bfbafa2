package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.palaemon.layout.DBRelativeLayout;

/** The calendar's DBRelativeLayout. */
public class XRelativeLayout extends DBRelativeLayout {

    public XRelativeLayout(Context context) {
        super(context);
    }

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Inflates the layout into this view, as its children. */
    public void mergeView(int layoutResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
    }
}
