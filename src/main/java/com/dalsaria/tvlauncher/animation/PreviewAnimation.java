/*
 * Glide view-property animator that scales a view up from its center when an image is shown,
 * growing both axes together from 20% to full size over 800 ms.
 */
package com.dalsaria.tvlauncher.animation;

import android.view.View;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * 从中心放大的动画
 */
public class PreviewAnimation implements ViewPropertyAnimation.Animator {

    @Override
    public void animate(View view) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        // Both axes run in one animator, so they stay in step; a view already at full scale is
        // first snapped back to 0.2.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).setDuration(800);
        objectAnimator.start();
    }
}
