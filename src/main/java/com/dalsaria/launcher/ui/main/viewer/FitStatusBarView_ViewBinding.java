/*
 * Looks up the two ViewStub children of a FitStatusBarView under the source view and assigns them
 * to statusNormal and statusFocus; unbind sets both back to null.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;

public class FitStatusBarView_ViewBinding implements Unbinder {
  private FitStatusBarView target;

  @UiThread
  public FitStatusBarView_ViewBinding(FitStatusBarView target, View source) {
    this.target = target;

    target.statusNormal = Utils.findRequiredViewAsType(source, R.id.status_bar_normal, "field 'statusNormal'", ViewStub.class);
    target.statusFocus = Utils.findRequiredViewAsType(source, R.id.status_bar_focus, "field 'statusFocus'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitStatusBarView target = this.target;
    // unbind works once per instance; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusNormal = null;
    target.statusFocus = null;
  }
}
