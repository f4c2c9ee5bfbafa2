package com.dalsaria.launcher.widget.viewpage.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalsaria.xfunc.func.XFunc1R;

import java.util.Arrays;
import java.util.List;

/**
 * The ways a screensaver picture comes in: fade, zoom, slide.
 */
public class AnimatorFactories {

    public static List<XFunc1R<View, Animator[]>> getAll() {
        return Arrays.asList(
                view -> new Animator[]{ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)},
                view -> new Animator[]{ObjectAnimator.ofFloat(view, View.SCALE_X, 1.2f, 1f),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.2f, 1f)},
                view -> new Animator[]{ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getWidth(), 0f)});
    }
}
