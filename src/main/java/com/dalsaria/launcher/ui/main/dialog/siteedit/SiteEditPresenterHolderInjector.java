package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SiteEditPresenterHolderInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditAppDialog.presenter")
  public static void injectPresenter(SiteEditAppDialog instance, SiteEditFolderContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
