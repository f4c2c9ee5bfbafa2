package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

public class FitVerticalRecyclerView extends DBVerticalRecyclerView {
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
