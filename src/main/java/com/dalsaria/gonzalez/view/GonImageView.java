package com.dalsaria.gonzalez.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.dalsaria.gonzalez.GonScalable;

/**
 * ImageView that takes its sizes in design pixels through the Gon setters (see GonScalable).
 */
public class GonImageView extends ImageView implements GonScalable {
    public GonImageView(Context context) {
        super(context);
    }

    public GonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
