package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

/** The calendar's DBVerticalRecyclerView. */
public class XVerticalRecyclerView extends DBVerticalRecyclerView {

    public XVerticalRecyclerView(Context context) {
        super(context);
    }

    public XVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XVerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
