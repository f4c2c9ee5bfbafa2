/*
 * Static setters that write each of the five injected interactors into FitWeatherPresenter's
 * package-visible fields with a bare assignment and no null check. Each @InjectedFieldSignature
 * string must match the presenter's field name exactly, so renaming or removing one of those
 * fields means changing the matching setter here too. None of the setters reads another field, so
 * the order they run in has no effect.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FitWeatherPresenterInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenter.timeInteractor")
  public static void injectTimeInteractor(FitWeatherPresenter instance,
      TimestampInteractor timeInteractor) {
    instance.timeInteractor = timeInteractor;
  }

  // httpInteractor is the one requestWeather uses for both the location lookup and the weather
  // reply.
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenter.httpInteractor")
  public static void injectHttpInteractor(FitWeatherPresenter instance,
      ServerInteractor httpInteractor) {
    instance.httpInteractor = httpInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenter.globalInteractor")
  public static void injectGlobalInteractor(FitWeatherPresenter instance,
      PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenter.cacheInteractor")
  public static void injectCacheInteractor(FitWeatherPresenter instance,
      SystemInteractor cacheInteractor) {
    instance.cacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenter.setInteractor")
  public static void injectSetInteractor(FitWeatherPresenter instance,
      SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
