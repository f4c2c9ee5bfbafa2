/*
 * Sets each injected dependency of SiteEditDialogPresenter by plain field assignment, one static
 * method per field, so those fields must stay package-visible. The nine methods match the nine
 * @Inject fields the presenter declares, and each annotation string names the field its method
 * writes. No method checks its argument or depends on another, and each writes a distinct field,
 * so any call order gives the same result. Some parameter names differ from the field names; the
 * assignment target is what counts.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SiteEditDialogPresenterInjector {
  /**
   * cacheInteractor and mCacheInteractor share the SystemInteractor type but are set by separate
   * methods; the presenter reads the DELECT_RECOMMEND_APP_INFO property through cacheInteractor.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.mCacheInteractor")
  public static void injectMCacheInteractor(
      SiteEditDialogPresenter instance, SystemInteractor systemPreferencesInteractor) {
    instance.mCacheInteractor = systemPreferencesInteractor;
  }

  /**
   * The field receives a FolderGateway, which the presenter uses to save shortcuts.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.siteEditInteractor")
  public static void injectSiteEditInteractor(
      SiteEditDialogPresenter instance, FolderGateway folderGateway) {
    instance.siteEditInteractor = folderGateway;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.folderInteractor")
  public static void injectFolderInteractor(
      SiteEditDialogPresenter instance, FolderInteractor folderInteractor) {
    instance.folderInteractor = folderInteractor;
  }

  /**
   * This dependency provides both the recommendation fetch and the third-party app map.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.operationRecommendationAppInteractor")
  public static void injectOperationRecommendationAppInteractor(
      SiteEditDialogPresenter instance, RecommendListInteractor operationRecommendationAppInteractor) {
    instance.operationRecommendationAppInteractor = operationRecommendationAppInteractor;
  }

  /**
   * The parameter named mSetInteractor fills setInteractor, which controls third-party labelling
   * in loadAllApps and filtering in loadThirdPartyApps.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.setInteractor")
  public static void injectSetInteractor(
      SiteEditDialogPresenter instance, SettingInteractor mSetInteractor) {
    instance.setInteractor = mSetInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.appInfoInteractor")
  public static void injectAppInfoInteractor(
      SiteEditDialogPresenter instance, AppInfoInteractor appInfoInteractor) {
    instance.appInfoInteractor = appInfoInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.cacheInteractor")
  public static void injectCacheInteractor(
      SiteEditDialogPresenter instance, SystemInteractor cacheInteractor) {
    instance.cacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.globalInteractor")
  public static void injectGlobalInteractor(
      SiteEditDialogPresenter instance, PreferenceInteractor preferenceInteractor) {
    // The presenter writes the per-slot Home_App flag through this dependency when an app shortcut
    // is added.
    instance.globalInteractor = preferenceInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter.recommendAppModelInteractor")
  public static void injectRecommendAppModelInteractor(
      SiteEditDialogPresenter instance, RecommendAppInteractor recommendAppInteractor) {
    instance.recommendAppModelInteractor = recommendAppInteractor;
  }
}
