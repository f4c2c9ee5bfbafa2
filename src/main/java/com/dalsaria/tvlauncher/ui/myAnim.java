package com.dalsaria.tvlauncher.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The app grid's entry animations (the "donghua" setting picks one by index).
 */
public class myAnim {

    /** No animation. */
    public static LayoutAnimationController none(View grid) {
        Animation anim = new AlphaAnimation(1f, 1f);
        anim.setDuration(0);
        return new LayoutAnimationController(anim, 0f);
    }

    /** Tiles rise into place one after another. */
    public static LayoutAnimationController TleUp(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(300);
        return new LayoutAnimationController(set, 0.2f);
    }

    /** Tiles pop up one after another. */
    public static LayoutAnimationController pop_nrl() {
        Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator());
        return new LayoutAnimationController(anim, 0.2f);
    }

    /** Tiles pop up in random order. */
    public static LayoutAnimationController pop_rdm() {
        LayoutAnimationController controller = pop_nrl();
        controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
        return controller;
    }
}
