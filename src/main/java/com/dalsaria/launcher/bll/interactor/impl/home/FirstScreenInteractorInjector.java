/*
 * Holds the field-injection helpers for FirstScreenInteractorImpl. Each static method writes one
 * dependency straight into the matching package-private @Inject field, which is why the helpers
 * live in the same package. No argument is checked, so a null dependency is stored as given.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FirstScreenInteractorInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.FirstScreenInteractorImpl.httpInteractor")
  public static void injectHttpInteractor(FirstScreenInteractorImpl instance,
      ServerInteractor httpInteractor) {
    instance.httpInteractor = httpInteractor;
  }

  /**
   * Fills shortcutDao, the field that loadShortcuts, getAllShortcuts and the save and delete
   * methods read through.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.FirstScreenInteractorImpl.shortcuDaoImpl")
  public static void injectShortcutDao(FirstScreenInteractorImpl instance,
      ShortcutInteractorImpl shortcutDao) {
    instance.shortcutDao = shortcutDao;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.FirstScreenInteractorImpl.recommendAppModelInteractor")
  public static void injectRecommendAppModelInteractor(FirstScreenInteractorImpl instance,
      RecommendAppInteractor recommendAppModelInteractor) {
    instance.recommendAppModelInteractor = recommendAppModelInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.FirstScreenInteractorImpl.folderInteractor")
  public static void injectFolderInteractor(FirstScreenInteractorImpl instance,
      FolderInteractor folderInteractor) {
    instance.folderInteractor = folderInteractor;
  }
}
