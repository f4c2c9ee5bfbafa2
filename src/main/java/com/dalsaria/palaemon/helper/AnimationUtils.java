/*
 * Scales a view from one factor to another, taking the animation kind, duration and curve from the
 * shared PalaemonManager settings.
 */
package com.dalsaria.palaemon.helper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.ScaleAnimation;

public class AnimationUtils {

    /**
     * 按 PalaemonManager 的配置，使用属性动画或 ScaleAnimation 缩放 View
     */
    public static void scale(View view, float srcScale, float destScale) {
        // Property animation changes the view's real scaleX and scaleY, so the final scale stays
        // on the view after the run.
        if (PalaemonManager.getInstance().isPropertyAnimator()) {
            //属性动画
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", srcScale, destScale);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", srcScale, destScale);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
            objectAnimator.setInterpolator(PalaemonManager.getInstance().getTimeInterpolator());
            objectAnimator.setDuration(PalaemonManager.getInstance().getScaleDuration()).start();
        } else {
            // The pivot is the view's centre in absolute pixels, using integer halves: a 101-pixel
            // width pivots at 50.
            ScaleAnimation scaleAnimation = new ScaleAnimation(srcScale, destScale, srcScale, destScale, view.getWidth() / 2, view.getHeight() / 2);
            scaleAnimation.setDuration(PalaemonManager.getInstance().getScaleDuration());
            // Without fill-after, the view would jump back to its unscaled look when the animation
            // ends.
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }
}
