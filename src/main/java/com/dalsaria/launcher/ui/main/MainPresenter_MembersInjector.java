/*
 * Writes each injected interactor directly into the matching package-private field of
 * MainPresenter, one static method per field, with the annotation naming the field written. No
 * argument is checked, so a null dependency leaves that field null.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainPresenter_MembersInjector {
  // Sets the settings interactor that isSilenceOn, isSilenceEnabled and the hourly check read.
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.MainPresenter.setInteractor")
  public static void injectSetInteractor(MainPresenter instance,
      SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }

  // Sets the interactor that search and loadSilenceInfo query.
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.MainPresenter.mainInteractor")
  public static void injectMainInteractor(MainPresenter instance,
      RecommendListInteractor mainInteractor) {
    instance.mainInteractor = mainInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.MainPresenter.folderInteractor")
  public static void injectFolderInteractor(MainPresenter instance,
      FolderInteractor folderInteractor) {
    instance.folderInteractor = folderInteractor;
  }

  // Sets the interactor used to find and save app records.
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.MainPresenter.appInfoInteractor")
  public static void injectAppInfoInteractor(MainPresenter instance,
      AppInfoInteractor appInfoInteractor) {
    instance.appInfoInteractor = appInfoInteractor;
  }
}
