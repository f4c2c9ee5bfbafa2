/*
 * Dagger helper that writes a PreferenceInteractor straight into DirectAppPresenter's
 * package-private globalInteractor field. DirectAppPresenterFactory calls it right after
 * constructing the presenter.
 */
package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class DirectAppPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.direct.DirectAppPresenter.globalInteractor")
  public static void injectGlobalInteractor(DirectAppPresenter instance,
      PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }
}
