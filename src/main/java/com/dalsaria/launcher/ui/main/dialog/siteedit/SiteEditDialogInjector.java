/*
 * Assigns the site-edit presenter to a SiteEditDialog's presenter field; the same presenter
 * interface also serves ShowFolderAppDialog.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SiteEditDialogInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog.presenter")
  public static void injectPresenter(SiteEditDialog instance, SiteEditContract.SiteEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
