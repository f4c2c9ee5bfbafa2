/*
 * ButterKnife binding for CleanActivity. The constructor finds the animation view by ID in the
 * given root and stores it in the activity, and unbind() sets it to null. A second unbind()
 * throws, because the first call clears the stored activity.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.tvlauncher.R;

/**
 * 清理页面
 */
public class CleanActivity_ViewBinding implements Unbinder {

    private CleanActivity activity;

    @UiThread
    public CleanActivity_ViewBinding(CleanActivity in, View source) {
        this.activity = in;
        in.fitLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.clean_animation_fiv, "field 'fitLottieAnimationView'", FitLottieAnimationView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CleanActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.fitLottieAnimationView = null;
    }
}
