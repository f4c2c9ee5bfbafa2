/*
 * Sets the two injected fields of SwitchVersionActivity, the presenter and the preference
 * interactor, by direct assignment. The fields are package-private, so these static setters in the
 * same package can reach them, and each takes the target instance and the value to store.
 */
package com.dalsaria.launcher.ui.set.version;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SwitchVersionActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.version.SwitchVersionActivity.presenter")
  public static void injectPresenter(SwitchVersionActivity instance,
      SwitchVersionContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.version.SwitchVersionActivity.globalInteractor")
  public static void injectGlobalInteractor(SwitchVersionActivity instance,
      PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }
}
