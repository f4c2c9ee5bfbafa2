/*
 * Connects a WallpaperAndScreensaverSetActivity to its three setting items by id and clears them
 * in unbind. The activity's onCreate dereferences these fields right after binding, so the lookups
 * must succeed first.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class WallpaperAndScreensaverSetActivity_ViewBinding implements Unbinder {
    private WallpaperAndScreensaverSetActivity target;

    @UiThread
    public WallpaperAndScreensaverSetActivity_ViewBinding(WallpaperAndScreensaverSetActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // surfaces here rather than as a null field later.
        target.autoWallpaperSet = Utils.findRequiredViewAsType(source, R.id.auto_wallpaper_set, "field 'autoWallpaperSet'", FitSettingItemFrameView.class);
        target.onCLickByWallpaperSet = Utils.findRequiredViewAsType(source, R.id.onCLickByWallpaperSet, "field 'onCLickByWallpaperSet'", FitSettingItemFrameView.class);
        target.onClickByScreensaverSet = Utils.findRequiredViewAsType(source, R.id.onClickByScreensaverSet, "field 'onClickByScreensaverSet'", FitSettingItemFrameView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperAndScreensaverSetActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoWallpaperSet = null;
        target.onCLickByWallpaperSet = null;
        target.onClickByScreensaverSet = null;
    }
}
