/*
 * One static setter stores the given EventPresenterContract in FitStatusBarView's package-visible
 * presenter field, with no checks, under the field name in its @InjectedFieldSignature.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FitStatusBarViewInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FitStatusBarView.presenter")
  public static void injectPresenter(FitStatusBarView instance,
      EventContract.EventPresenterContract presenter) {
    instance.presenter = presenter;
  }
}
