package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class AddAppToFolderDialogInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog.presenter")
  public static void injectPresenter(AddAppToFolderDialog instance, SiteEditContract.SiteEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
