package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.gonzalez.GonScalable;

/**
 * A Lottie animation placed in design pixels (the cleaning and loading animations).
 */
public class FitLottieAnimationView extends LottieAnimationView implements GonScalable {
    public FitLottieAnimationView(Context context) {
        super(context);
    }

    public FitLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
