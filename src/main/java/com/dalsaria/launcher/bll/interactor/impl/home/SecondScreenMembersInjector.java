/*
 * Static setters that write nine collaborators (the HTTP client factory, the server, setting,
 * recommend-list, preference, system, app-info, folder and icon interactors) into an
 * AppListInteractorImpl instance, for the dependency injector to call after it builds that object.
 * Each method does one plain field assignment and nothing else, so the methods can run in any
 * order. The fields must be visible within this package for the assignments to compile.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.dal.http.RequestClientFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Each annotation string is metadata naming a field signature, but only the assignment in the
 * method body decides which field of the instance is written.
 */
@DaggerGenerated
public final class SecondScreenMembersInjector {
  /**
   * Stores the RequestClientFactory in httpClient, even though the annotation names
   * xRequestCreator.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.xRequestCreator")
  public static void injectHttpClient(AppListInteractorImpl instance, RequestClientFactory httpClient) {
    instance.httpClient = httpClient;
  }

  /**
   * Stores the ServerInteractor in httpInteractor; nothing is checked, so a null argument leaves
   * the field null.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.httpInteractor")
  public static void injectHttpInteractor(AppListInteractorImpl instance,
      ServerInteractor httpInteractor) {
    instance.httpInteractor = httpInteractor;
  }

  /**
   * The SettingInteractor argument lands in systemSettingsInteractor; the method and annotation
   * call it setInteractor, so renaming that field means editing this body.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.setInteractor")
  public static void injectSetInteractor(AppListInteractorImpl instance,
      SettingInteractor systemSettingsInteractor) {
    instance.systemSettingsInteractor = systemSettingsInteractor;
  }

  /**
   * The RecommendListInteractor goes into topAppInteractor, not into a field named mainInteractor.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.mainInteractor")
  public static void injectMainInteractor(AppListInteractorImpl instance,
      RecommendListInteractor topAppInteractor) {
    instance.topAppInteractor = topAppInteractor;
  }

  /**
   * The PreferenceInteractor goes into preferenceInteractor, the field the body names, not
   * globalInteractor.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.globalInteractor")
  public static void injectGlobalInteractor(AppListInteractorImpl instance,
      PreferenceInteractor preferenceInteractor) {
    instance.preferenceInteractor = preferenceInteractor;
  }

  /**
   * A SystemInteractor, not a cache type, is what gets stored in dataCacheInteractor.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.cacheInteractor")
  public static void injectCacheInteractor(AppListInteractorImpl instance,
      SystemInteractor dataCacheInteractor) {
    instance.dataCacheInteractor = dataCacheInteractor;
  }

  /**
   * The AppInfoInteractor argument is kept as appUsageInteractor.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.appInfoInteractor")
  public static void injectAppInfoInteractor(AppListInteractorImpl instance,
      AppInfoInteractor appUsageInteractor) {
    instance.appUsageInteractor = appUsageInteractor;
  }

  /**
   * Field name and annotation agree here: the FolderInteractor is stored in folderInteractor.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.folderInteractor")
  public static void injectFolderInteractor(AppListInteractorImpl instance,
      FolderInteractor folderInteractor) {
    instance.folderInteractor = folderInteractor;
  }

  /**
   * The BeautifulIconInteractor goes into beautifulIconInteractor, while the annotation names
   * mBeautifulIconLocalInteractor.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.SecondScreenInteractorImpl.mBeautifulIconLocalInteractor")
  public static void injectBeautifulIconLocalInteractor(AppListInteractorImpl instance,
      BeautifulIconInteractor beautifulIconInteractor) {
    instance.beautifulIconInteractor = beautifulIconInteractor;
  }
}
