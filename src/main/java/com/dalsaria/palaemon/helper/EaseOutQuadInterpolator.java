/*
 * Ease-out curve t(2 - t): 0.5 maps to 0.75, and 1 stays 1.
 */
package com.dalsaria.palaemon.helper;

import android.animation.TimeInterpolator;

public class EaseOutQuadInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input * (2.f - input);
    }
}
