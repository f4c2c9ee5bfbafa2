/*
 * Static setters that write each injected interactor into a FitStatusBarPresenter's
 * package-visible field with a bare assignment and no null check. Each @InjectedFieldSignature
 * string names the exact field it fills, so renaming a presenter field means changing the matching
 * string and setter here too. None reads another field, so the order they run in has no effect.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FitStatusBarPresenterInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitStatusBarPresenter.timeInteractor")
  public static void injectTimeInteractor(FitStatusBarPresenter instance,
      TimestampInteractor timeInteractor) {
    instance.timeInteractor = timeInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitStatusBarPresenter.setInteractor")
  public static void injectSetInteractor(FitStatusBarPresenter instance,
      SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitStatusBarPresenter.globalInteractor")
  public static void injectGlobalInteractor(FitStatusBarPresenter instance,
      PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }
}
