/*
 * Writes the presenter's four injected dependencies straight into its fields. Each static method
 * assigns one field with no check, and the annotation names the target field. This works only
 * because those fields are package-private and share this package.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.BeautifulIconGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SecondScreenPresenter_MembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter.globalInteractor")
  public static void injectGlobalInteractor(
      SecondScreenPresenter instance, PreferenceInteractor globalInteractor) {
    // Sets the preference store that cancelLoad uses for the update count and toIconUrlMap uses
    // for the refresh flag.
    instance.globalInteractor = globalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter.secondScreenInteractor")
  public static void injectSecondScreenInteractor(
      SecondScreenPresenter instance, BeautifulIconGateway secondScreenInteractor) {
    // Sets the gateway behind the list, icon and version loads.
    instance.secondScreenInteractor = secondScreenInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter.operationRecommendationAppInteractor")
  public static void injectOperationRecommendationAppInteractor(
      SecondScreenPresenter instance, RecommendListInteractor operationRecommendationAppInteractor) {
    instance.operationRecommendationAppInteractor = operationRecommendationAppInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter.setInteractor")
  public static void injectSetInteractor(
      SecondScreenPresenter instance, SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
