/*
 * Dagger member injector for AutoCleanPresenter; each static method writes one package-private
 * interactor field directly. AutoCleanPresenter needs both fields set before loadApps(),
 * saveWhiteList() or the enable-state methods run.
 */
package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class AutoCleanPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.autoclean.AutoCleanPresenter.globalInteractor")
  public static void injectGlobalInteractor(AutoCleanPresenter instance,
      PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.autoclean.AutoCleanPresenter.setInteractor")
  public static void injectSetInteractor(AutoCleanPresenter instance,
      SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
