package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class AutoCleanActivityInjector2 {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.autoclean.CleanPresenter.globalInteractor")
  public static void injectGlobalInteractor(CleanPresenter instance, PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.autoclean.CleanPresenter.setInteractor")
  public static void injectSetInteractor(CleanPresenter instance, SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
