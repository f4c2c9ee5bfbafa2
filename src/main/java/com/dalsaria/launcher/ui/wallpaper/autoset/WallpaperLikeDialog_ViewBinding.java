/*
 * Finds the dialog's content layout and title list by id in the given root view and stores them in
 * the dialog's fields; unbind nulls both and drops the dialog reference. Either lookup fails at
 * once if its id is absent or the view is of another type.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class WallpaperLikeDialog_ViewBinding implements Unbinder {
  private WallpaperLikeDialog target;

  @UiThread
  public WallpaperLikeDialog_ViewBinding(WallpaperLikeDialog target, View source) {
    this.target = target;

    target.fitLinearLayout = Utils.findRequiredViewAsType(source, R.id.wallpaper_like_bg, "field 'fitLinearLayout'", FitLinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_wallpaper_like_rv, "field 'mRecyclerView'", FitVerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperLikeDialog target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fitLinearLayout = null;
    target.mRecyclerView = null;
  }
}
