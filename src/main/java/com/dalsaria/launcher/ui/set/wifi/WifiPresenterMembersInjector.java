/*
 * Dagger-generated static setters that assign WifiPresenter's two injected interactor fields
 * directly on the given instance. Because they write the fields from outside the class, those
 * fields must stay visible within the package.
 */
package com.dalsaria.launcher.ui.set.wifi;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WifiPresenterMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.wifi.WifiPresenter.setInteractor")
  public static void injectSetInteractor(WifiPresenter instance, SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.wifi.WifiPresenter.globalInteractor")
  public static void injectGlobalInteractor(WifiPresenter instance,
      PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }
}
