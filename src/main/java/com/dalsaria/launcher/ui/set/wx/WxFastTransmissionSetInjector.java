/*
 * Assigns the injected presenter into the activity's package-private field, which onCreate needs
 * set before it calls loadVerificationCode.
 */
package com.dalsaria.launcher.ui.set.wx;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WxFastTransmissionSetInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity.mPresenter")
  public static void injectPresenter(WxFastTransmissionSetActivity instance,
      WxFastTransmissionContract.Presenter mPresenter) {
    instance.presenter = mPresenter;
  }
}
