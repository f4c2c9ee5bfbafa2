/*
 * Assigns the site-edit presenter straight to a ShowFolderAppDialog's presenter field, so that
 * field must stay visible from this package.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ShowFolderAppDialogInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog.presenter")
  public static void injectPresenter(
      ShowFolderAppDialog instance, SiteEditContract.SiteEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
