/*
 * Fills the folder dialog's list and edit-box fields from views found under the given source, and
 * clears them again in unbind.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class CreateAppFolderDialog_ViewBinding implements Unbinder {
  private CreateAppFolderDialog target;

  @UiThread
  public CreateAppFolderDialog_ViewBinding(CreateAppFolderDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type, so a layout
    // mismatch fails at bind time rather than later.
    target.fitVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_create_app_folder_rv, "field 'fitVerticalRecyclerView'", FitVerticalRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.dialog_create_app_folder_edt, "field 'editText'", GonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAppFolderDialog target = this.target;
    // Unbind works only once: the target is cleared first, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fitVerticalRecyclerView = null;
    target.editText = null;
  }
}
