package com.dalsaria.launcher.util;

import android.view.animation.Interpolator;

/**
 * The pagers' scroll: fast at first, slowing at the end; the higher the factor the stronger the
 * slowing (1: ease-out quadratic).
 */
public class ScrollInterpolator implements Interpolator {
    private final int factor;

    public ScrollInterpolator(int factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0 - Math.pow(1.0 - input, 2 * factor));
    }
}
