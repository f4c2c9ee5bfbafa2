package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.GonScalable;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

/**
 * A vertical focus grid placed in design pixels.
 */
public class FitVerticalRecyclerView extends DBVerticalRecyclerView implements GonScalable {
    public FitVerticalRecyclerView(Context context) {
        super(context);
    }

    public FitVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitVerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
