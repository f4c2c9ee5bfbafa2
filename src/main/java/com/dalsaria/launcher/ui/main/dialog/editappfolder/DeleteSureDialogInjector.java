/*
 * Sets a DeleteSureDialog's presenter field to the supplied EditAppFolderContract presenter; the
 * field must be non-private for this direct assignment to compile.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class DeleteSureDialogInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog.presenter")
  public static void injectPresenter(DeleteSureDialog instance, EditAppFolderContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
