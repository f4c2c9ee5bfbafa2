package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Slides the comment list open and shut.
 */
public class ZenithOnlineExpandHelper {
    private static final long DURATION = 300;
    private boolean animating;

    public ZenithOnlineExpandHelper(Context context, View target) {
        target.setVisibility(View.GONE);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void animateExpand(View target, boolean expand) {
        animating = true;
        target.setVisibility(View.VISIBLE);
        target.setPivotX(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scaleX", expand ? 0f : 1f, expand ? 1f : 0f);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                target.setVisibility(expand ? View.VISIBLE : View.GONE);
            }
        });
        animator.start();
    }
}
