/*
 * Writes the supplied FolderGateway into the presenter's siteEditInteractor field, the gateway the
 * presenter uses to read, save and delete folders.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class EditAppFolderPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialogPresenter.siteEditInteractor")
  public static void injectSiteEditInteractor(EditAppFolderDialogPresenter instance,
      FolderGateway siteEditInteractor) {
    instance.siteEditInteractor = siteEditInteractor;
  }
}
