/*
 * Assigns the supplied presenter to an EditAppFolderDialog's presenter field, which must be
 * non-private for this direct write.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class EditAppFolderDialogInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog.presenter")
  public static void injectPresenter(EditAppFolderDialog instance, EditAppFolderContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
