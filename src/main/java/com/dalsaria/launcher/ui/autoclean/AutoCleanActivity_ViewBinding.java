/*
 * ButterKnife binding for AutoCleanActivity. The constructor looks up the recycler view and the
 * two setting rows by ID in the given root view and writes them into the activity's fields, and
 * unbind() clears them again. findRequiredViewAsType fails when a view is missing or has the wrong
 * type, so layout IDs and field types must match.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

/**
 * 自动清理页面
 */
public class AutoCleanActivity_ViewBinding implements Unbinder {

    private AutoCleanActivity activity;

    @UiThread
    public AutoCleanActivity_ViewBinding(AutoCleanActivity activity, View source) {
        this.activity = activity;
        activity.recyclerView = Utils
                .findRequiredViewAsType(source, R.id.activity_autoclean_recycler_view, "field 'recyclerView'", FitVerticalRecyclerView.class);
        activity.fitSettingItemFrameView = Utils.findRequiredViewAsType(source, R.id.activity_autoclean_first_item_cl, "field 'fitSettingItemFrameView'", FitSettingItemFrameView.class);
        activity.fitSettingItemFrameViewhine = Utils.findRequiredViewAsType(source, R.id.activity_autoclean_whitelist_cl, "field 'fitSettingItemFrameViewhine'", FitSettingItemFrameView.class);
    }

    /**
     * The stored activity is cleared first, so a second unbind() hits the null check and throws.
     */
    @CallSuper
    @Override
    public void unbind() {
        AutoCleanActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.recyclerView = null;
        target.fitSettingItemFrameView = null;
        target.fitSettingItemFrameViewhine = null;
    }
}
