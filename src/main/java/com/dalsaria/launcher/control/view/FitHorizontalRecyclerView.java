package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.GonScalable;

import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;

/**
 * A horizontal focus grid placed in design pixels.
 */
public class FitHorizontalRecyclerView extends DBHorizontalRecyclerView implements GonScalable {
    public FitHorizontalRecyclerView(Context context) {
        super(context);
    }

    public FitHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
