/*
 * Looks up the dialog's title text and horizontal list by id in the given root view and stores
 * them in the dialog's fields. unbind clears them again.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class SelectAppDialog_ViewBinding implements Unbinder {
  private SelectAppDialog target;

  @UiThread
  public SelectAppDialog_ViewBinding(SelectAppDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type, so the dialog
    // layout must contain both ids.
    target.titleFtv = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_tab1_ftv, "field 'titleFtv'", FitTextView.class);
    target.fitHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_rv, "field 'fitHorizontalRecyclerView'", FitHorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppDialog target = this.target;
    // The target is cleared first, so a second unbind call fails with this exception instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleFtv = null;
    target.fitHorizontalRecyclerView = null;
  }
}
