package com.dalsaria.launcher.util;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

/**
 * The focus zoom of the tiles.
 */
public class ViewScaleUtils {
    private static final long DURATION = 200;

    public static void scale(View view, float scale) {
        animateScale(view, scale, scale, null, null);
    }

    public static void animateScale(View view, float scaleX, float scaleY,
                                    ViewPropertyAnimatorListener listener,
                                    ViewPropertyAnimatorUpdateListener updateListener) {
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view).scaleX(scaleX).scaleY(scaleY).setDuration(DURATION)
                .setListener(listener).setUpdateListener(updateListener).start();
    }
}
