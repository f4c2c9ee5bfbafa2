/*
 * Binds and releases the dialog's RecyclerView field: the constructor looks the view up by id in
 * the given source view and stores it on the dialog, and unbind clears it and forgets the dialog.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class EditAppFolderDialog_ViewBinding implements Unbinder {
  private EditAppFolderDialog target;

  @UiThread
  public EditAppFolderDialog_ViewBinding(EditAppFolderDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this id or the view has another type.
    target.fitVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_folder_rv, "field 'fitVerticalRecyclerView'", FitVerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAppFolderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fitVerticalRecyclerView = null;
  }
}
