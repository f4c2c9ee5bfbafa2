/*
 * Holds one process-wide set of scale settings, created on the first getInstance call.
 * AnimationUtils reads the animation kind, duration and curve from it.
 */
package com.dalsaria.palaemon.helper;

import android.animation.TimeInterpolator;

public final class PalaemonManager {

    private static PalaemonManager palaemonManager;

    private int scaleMode;

    private int scaleDuration;
    private TimeInterpolator timeInterpolator;
    private boolean propertyAnimator;

    /**
     * Defaults are 200 ms with an ease-out quad curve; scaleMode starts at 0 and propertyAnimator
     * at false.
     */
    private PalaemonManager() {
        timeInterpolator = new EaseOutQuadInterpolator();
        scaleDuration = 200;
    }

    public static PalaemonManager getInstance() {
        if (palaemonManager == null) {
            palaemonManager = new PalaemonManager();
        }
        return palaemonManager;
    }


    public int getScaleMode() {
        return scaleMode;
    }

    public int getScaleDuration() {
        return scaleDuration;
    }

    public TimeInterpolator getTimeInterpolator() {
        return timeInterpolator;
    }

    public boolean isPropertyAnimator() {
        return propertyAnimator;
    }

}
