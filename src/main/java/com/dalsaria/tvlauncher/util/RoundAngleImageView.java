package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.tvlauncher.widget.RadiusImageView;

/**
 * 圆角图片 (壁纸、屏保缩略图), 圆角半径 8dp.
 */
public class RoundAngleImageView extends RadiusImageView {

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBorderRadius((int) (8 * context.getResources().getDisplayMetrics().density));
    }
}
