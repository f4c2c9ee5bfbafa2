/*
 * Connects ScreensaverMyActivity to its layout: the constructor looks up the required RecyclerView
 * by id and assigns it to the activity, and unbind clears that field again.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class ScreensaverMyActivity_ViewBinding implements Unbinder {
  private ScreensaverMyActivity target;

  @UiThread
  public ScreensaverMyActivity_ViewBinding(ScreensaverMyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FitVerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreensaverMyActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
