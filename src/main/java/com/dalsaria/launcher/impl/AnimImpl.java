package com.dalsaria.launcher.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import com.dalsaria.xfunc.func.XFunc0;
import com.dalsaria.xfunc.func.XFunc0R;

/**
 * The launcher's small animations: screen transitions, fades, the "nothing further" shake at an
 * edge, the focus pulse.
 */
public class AnimImpl {
    private static final long DURATION = 300;

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_UP = 3;
    public static final int EDGE_DOWN = 4;

    public static void enterAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void exitAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void fadeIn(View view, XFunc0 onEnd) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).withEndAction(() -> call(onEnd)).start();
    }

    public static void fadeOut(View view, XFunc0 onEnd) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> call(onEnd)).start();
    }

    /**
     * A short grow-and-back of a focused control.
     */
    public static void pulse(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.15f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.15f, 1f));
        set.setDuration(DURATION).start();
    }

    /**
     * Shakes sideways. amount below 1 is a share of the view's width, otherwise pixels.
     */
    public static void shake(View view, float amount) {
        edgeShake(view, amount, EDGE_RIGHT);
    }

    public static void shakeVertical(View view, float amount) {
        edgeShake(view, amount, EDGE_DOWN);
    }

    /**
     * Bumps the view toward the edge the focus could not pass (EDGE_LEFT ... EDGE_DOWN).
     */
    public static void edgeShake(View view, float amount, int edge) {
        boolean vertical = edge == EDGE_UP || edge == EDGE_DOWN;
        float size = vertical ? view.getHeight() : view.getWidth();
        float distance = amount < 1 ? size * amount : amount;
        if (edge == EDGE_LEFT || edge == EDGE_UP) {
            distance = -distance;
        }
        ObjectAnimator.ofFloat(view, vertical ? View.TRANSLATION_Y : View.TRANSLATION_X,
                0, distance, -distance / 2, distance / 4, 0).setDuration(DURATION).start();
    }

    /**
     * The zoom of a view gaining focus (not started).
     */
    public static Animator createFocusAnimator(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f));
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        return set;
    }

    /**
     * A dialog's content rising into place.
     */
    public static void playShowAnim(View view) {
        view.setAlpha(0f);
        view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels / 10f);
        view.animate().alpha(1f).translationY(0).setDuration(DURATION).start();
    }

    /**
     * The reverse of playShowAnim; onEnd runs when it has finished.
     */
    public static void playDismissAnim(View view, XFunc0R<Boolean> onEnd) {
        view.animate().alpha(0f).translationY(view.getResources().getDisplayMetrics().heightPixels / 10f)
                .setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onEnd != null) {
                            onEnd.call();
                        }
                    }
                }).start();
    }

    private static void call(XFunc0 action) {
        if (action != null) {
            action.call();
        }
    }
}
