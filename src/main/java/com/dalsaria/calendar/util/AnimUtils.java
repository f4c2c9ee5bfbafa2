package com.dalsaria.calendar.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalsaria.xfunc.func.XFunc0;

/**
 * The calendar's opening and closing: the view fades and grows in, fades and shrinks out.
 */
public class AnimUtils {
    private static final long DURATION = 300;

    public static void playEnterAnimation(View view, XFunc0 end) {
        view.setAlpha(0f);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        play(view, 1f, 1f, end);
    }

    public static void playExitAnimation(View view, XFunc0 end) {
        play(view, 0f, 0.9f, end);
    }

    private static void play(View view, float alpha, float scale, final XFunc0 end) {
        view.animate().alpha(alpha).scaleX(scale).scaleY(scale).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        end.call();
                    }
                }).start();
    }
}
