/*
 * Wires the activity's five view fields to their layout views by id and clears them again. The
 * constructor looks up each id in the given root view and casts it, failing when a required view
 * is missing or has another type. Unbind nulls the fields and can run only once.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class WallpaperSettingActivity_ViewBinding implements Unbinder {
    private WallpaperSettingActivity target;

    @UiThread
    public WallpaperSettingActivity_ViewBinding(WallpaperSettingActivity target, View source) {
        this.target = target;

        // Each id must exist in the layout and each field must stay reachable from this package,
        // or binding fails when the constructor runs.
        target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.activity_wallpaper_setting_title_rl, "field 'mTitleRl'", FitVerticalRecyclerView.class);
        target.wallpaperSettingContext = Utils.findRequiredViewAsType(source, R.id.wallpaper_setting_context, "field 'wallpaperSettingContext'", FitTextView.class);
        target.wallpaperSettingTip = Utils.findRequiredViewAsType(source, R.id.wallpaper_setting_tip, "field 'wallpaperSettingTip'", FitLinearLayout.class);
        target.mWallpaperSettingTitle = Utils.findRequiredViewAsType(source, R.id.wallpaper_setting_title, "field 'mWallpaperSettingTitle'", FitTextView.class);
        target.mContextFrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_wallpaper_setting_item_rl, "field 'mContextFrameLayout'", FitFrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WallpaperSettingActivity target = this.target;
        // A second unbind throws IllegalStateException, because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleRl = null;
        target.wallpaperSettingContext = null;
        target.wallpaperSettingTip = null;
        target.mWallpaperSettingTitle = null;
        target.mContextFrameLayout = null;
    }
}
