/*
 * Looks up the activity's two setting rows by id in the given root view and stores them in its
 * fields; unbind nulls both and drops the activity reference. Each lookup fails immediately if its
 * id is missing or the view has another type.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class WallpaperAutoSetActivity_ViewBinding implements Unbinder {
  private WallpaperAutoSetActivity target;

  @UiThread
  public WallpaperAutoSetActivity_ViewBinding(WallpaperAutoSetActivity target, View source) {
    this.target = target;

    target.aotuWallpaperSetOpen = Utils.findRequiredViewAsType(source, R.id.aotuWallpaperSetOpen, "field 'aotuWallpaperSetOpen'", FitSettingItemFrameView.class);
    target.aotuWallpaperSetLike = Utils.findRequiredViewAsType(source, R.id.aotuWallpaperSetLike, "field 'aotuWallpaperSetLike'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperAutoSetActivity target = this.target;
    // A second unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aotuWallpaperSetOpen = null;
    target.aotuWallpaperSetLike = null;
  }
}
