/*
 * Connects the seven view fields of FitWallpaperItemView to the views in its inflated layout, and
 * clears them again. The constructor looks up each id under source and casts the view to the
 * field's declared type. The quoted text names the field in the error raised when a view is
 * missing or has the wrong type. unbind sets every field to null, so the bound views must not be
 * used afterwards.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.tvlauncher.R;

public class FitWallpaperItemView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind before the fields are cleared.
     */
    private FitWallpaperItemView target;

    @UiThread
    public FitWallpaperItemView_ViewBinding(FitWallpaperItemView target, View source) {
        this.target = target;

        target.mContextImage = Utils.findRequiredViewAsType(source, R.id.adapter_wallpaper_item_content_iv1, "field 'mContextImage'", FitImageView.class);
        target.mTagImage = Utils.findRequiredViewAsType(source, R.id.adapter_wallpaper_item_mark_iv1, "field 'mTagImage'", FitTextView.class);
        target.mFitLinearlayout = Utils.findRequiredViewAsType(source, R.id.layout_wallpapoer_item_yulan, "field 'mFitLinearlayout'", FitLinearLayout.class);
        target.wallpaperSelectTagIm = Utils.findRequiredViewAsType(source, R.id.wallpaper_select_tag_im, "field 'wallpaperSelectTagIm'", FitImageView.class);
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_general_item_sfl, "field 'mShimmerLayout'", ShimmerLayout.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", FitImageView.class);
        target.mAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mAction'", FitTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FitWallpaperItemView target = this.target;
        // A null target marks the bindings as already cleared, so unbind may run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContextImage = null;
        target.mTagImage = null;
        target.mFitLinearlayout = null;
        target.wallpaperSelectTagIm = null;
        target.mShimmerLayout = null;
        target.mIcon = null;
        target.mAction = null;
    }
}
