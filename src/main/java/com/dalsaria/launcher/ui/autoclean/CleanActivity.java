/*
 * Cleaning page that plays a looping Lottie animation while the presenter cleans. Once attached to
 * a window it starts the animation and calls presenter.startClean(). The presenter answers through
 * showCleanResult(), which stores the message and sets finishAllowed 3000 ms later. The page then
 * closes at the next animation repeat, with the message shown as a toast if it is not empty. So
 * the page stays open at least three seconds after the result, until the current loop ends.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieDrawable;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.tvlauncher.R;

import javax.inject.Inject;

/**
 * 清理页面
 */
public class CleanActivity extends BaseActivity implements CleanContract.CleanViewContract {
    @BindView(R.id.clean_animation_fiv)
    FitLottieAnimationView fitLottieAnimationView;
    @Inject
    CleanContract.CleanPresenterContract presenter;
    private String message;
    /**
     * Written by the runnable that View.postDelayed runs on the main thread, and read in the
     * repeat listener.
     */
    boolean finishAllowed;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CleanActivity.class));
        Activity activity = ActivityUtils.findActivity(context);
        if (activity != null) {
            AnimImpl.enterAnim(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.exitAnim(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        ButterKnife.bind(this);
        //调用方法注入依赖对象
        getViewerComponent().inject(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        fitLottieAnimationView.setImageAssetsFolder("images/");
        fitLottieAnimationView.setAnimation("aotoclear.json");
        // INFINITE loops the animation without end. The page closes only from the repeat listener below.
        fitLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        // Added before playAnimation() so no repeat is missed. The flag is checked only at loop
        // boundaries, never partway through a loop.
        fitLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (finishAllowed) {
                    if (!TextUtils.isEmpty(message)) showToast(message);
                    fitLottieAnimationView.cancelAnimation();
                    finish();
                }
            }
        });
        fitLottieAnimationView.playAnimation();
        // Cleaning starts once the animation is running; even a fast result still waits out the
        // 3000 ms delay on screen.
        presenter.startClean();
    }

    @Override
    protected void onDestroy() {
        // Stops the endless animation so it does not keep running after the page is gone.
        fitLottieAnimationView.cancelAnimation();
        super.onDestroy();
    }

    @Override
    public void showCleanResult(String message) {
        this.message = message;
        // For example, a result at time t sets the flag at t + 3000 ms, and the page closes at the
        // first repeat after that.
        fitLottieAnimationView.postDelayed(() -> {
            allowFinish();
        }, 3000);
    }

    private void allowFinish() {
        finishAllowed = true;
    }
}
