/*
 * Static setters assign each dependency to the package-visible field of
 * OperationRecommendationAppInteractorImpl that has the same name, one method per field and with
 * no null check. The field path in each @InjectedFieldSignature must match a field declared on the
 * interactor.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.google.gson.Gson;

@DaggerGenerated
public final class OperationRecommendationAppInteractorMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl.httpInteractor")
  public static void injectHttpInteractor(
      OperationRecommendationAppInteractorImpl instance, ServerInteractor httpInteractor) {
    // This interactor supplies both getRecommendApps and getNoticeUrl, which the recommendation
    // paths call.
    instance.httpInteractor = httpInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl.xRequestCreator")
  public static void injectXRequestCreator(
      OperationRecommendationAppInteractorImpl instance,
      RequestClientFactory xRequestCreator) {
    // Only getSilenceInfo uses this factory to build its signed request.
    instance.xRequestCreator = xRequestCreator;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl.preferenceInteractor")
  public static void injectPreferenceInteractor(
      OperationRecommendationAppInteractorImpl instance,
      PreferenceInteractor preferenceInteractor) {
    instance.preferenceInteractor = preferenceInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl.gsonDecorator")
  public static void injectGsonDecorator(
      OperationRecommendationAppInteractorImpl instance, Gson gsonDecorator) {
    // This Gson parses cached and fetched JSON, while the cache writes in getRecommendAppsByType
    // build their own Gson instances.
    instance.gsonDecorator = gsonDecorator;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl.systemInteractor")
  public static void injectSystemInteractor(
      OperationRecommendationAppInteractorImpl instance, SystemInteractor systemInteractor) {
    // systemInteractor backs getThirdpartAppMap, isSilenceMode and the cache check in getThirdpartApps.
    instance.systemInteractor = systemInteractor;
  }
}
