/*
 * Fills the delete dialog's sure and cancel button fields from views under the given source,
 * throwing if either is missing or has the wrong type. unbind nulls both fields and the target, so
 * a second unbind throws IllegalStateException.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.tvlauncher.R;

public class DeleteSureDialog_ViewBinding implements Unbinder {
  private DeleteSureDialog target;

  @UiThread
  public DeleteSureDialog_ViewBinding(DeleteSureDialog target, View source) {
    this.target = target;

    target.sureFiv = Utils.findRequiredViewAsType(source, R.id.dialog_delete_sure_ok_ftv, "field 'sureFiv'", FitSuperButton.class);
    target.cancelFtv = Utils.findRequiredViewAsType(source, R.id.dialog_delete_sure_cancel_ftv, "field 'cancelFtv'", FitSuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteSureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sureFiv = null;
    target.cancelFtv = null;
  }
}
