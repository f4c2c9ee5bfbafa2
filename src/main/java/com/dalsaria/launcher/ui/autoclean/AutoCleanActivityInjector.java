/*
 * Dagger member injector that writes the given presenter straight into AutoCleanActivity's
 * package-private presenter field.
 */
package com.dalsaria.launcher.ui.autoclean;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class AutoCleanActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.autoclean.AutoCleanActivity.presenter")
  public static void injectPresenter(AutoCleanActivity instance,
      AutoCleanContract.AutoCleanPresenterContract presenter) {
    instance.presenter = presenter;
  }
}
