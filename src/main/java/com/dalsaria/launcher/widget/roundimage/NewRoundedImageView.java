package com.dalsaria.launcher.widget.roundimage;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatImageView;

public class NewRoundedImageView extends AppCompatImageView {
    public NewRoundedImageView(Context context) {
        super(context);
    }

    public NewRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
