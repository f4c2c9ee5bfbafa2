/*
 * Binds WifiActivity's recycler view and loading view from the given root view by id and type, and
 * clears them again on unbind. The lookup fails if either view is missing or of another type,
 * naming the field in its message. A second unbind throws IllegalStateException, because the first
 * call nulls the target reference.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class WifiActivity_ViewBinding implements Unbinder {
  private WifiActivity target;

  @UiThread
  public WifiActivity_ViewBinding(WifiActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_wifi_recycler_view, "field 'recyclerView'", FitVerticalRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.activity_wifi_loading_view, "field 'loadingView'", FitLottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
  }
}
