/*
 * Generated field injector with a single method that assigns the given presenter to the activity's
 * package-visible mPresenter field.
 */
package com.dalsaria.launcher.ui.set.transmission;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class UTransmissionSetActivityInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.u.UTransmissionSetActivity.mPresenter")
  public static void injectPresenter(UTransmissionSetActivity instance,
      UTransmissionSetContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
