/*
 * Assigns SwitchVersionPresenter's two injected fields, the server interactor and the preference
 * interactor, through static methods that write the package-private fields directly. Each method
 * takes the presenter instance and the value, and stores it without checking for null.
 */
package com.dalsaria.launcher.ui.set.version;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SwitchVersionPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.version.SwitchVersionPresenter.httpInteractor")
  public static void injectHttpInteractor(SwitchVersionPresenter instance,
      ServerInteractor httpInteractor) {
    instance.httpInteractor = httpInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.version.SwitchVersionPresenter.globalPreferenceDao")
  public static void injectGlobalPreferenceDao(SwitchVersionPresenter instance,
      PreferenceInteractor globalPreferenceDao) {
    instance.globalPreferenceDao = globalPreferenceDao;
  }
}
