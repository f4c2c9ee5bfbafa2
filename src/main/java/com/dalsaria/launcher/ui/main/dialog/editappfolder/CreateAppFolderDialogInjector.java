/*
 * Assigns an EditAppFolderContract presenter to a CreateAppFolderDialog's presenter field, which
 * must be non-private for this direct write to compile.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class CreateAppFolderDialogInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog.presenter")
  public static void injectPresenter(CreateAppFolderDialog instance, EditAppFolderContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
