/*
 * Dagger member injector that writes the given presenter straight into CleanActivity's
 * package-private presenter field.
 */
package com.dalsaria.launcher.ui.autoclean;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class CleanActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.autoclean.CleanActivity.presenter")
  public static void injectPresenter(CleanActivity instance,
      CleanContract.CleanPresenterContract presenter) {
    instance.presenter = presenter;
  }
}
