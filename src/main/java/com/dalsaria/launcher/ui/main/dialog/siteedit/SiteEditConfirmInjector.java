package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SiteEditConfirmInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditFolderPresenter.searchInteractor")
  public static void injectSearchInteractor(SiteEditFolderPresenter instance, FolderGateway searchInteractor) {
    instance.searchInteractor = searchInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditFolderPresenter.appInfoInteractor")
  public static void injectAppInfoInteractor(SiteEditFolderPresenter instance, AppInfoInteractor appInfoInteractor) {
    instance.appInfoInteractor = appInfoInteractor;
  }
}
