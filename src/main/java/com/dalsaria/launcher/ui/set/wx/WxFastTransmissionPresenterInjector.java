/*
 * Assigns the three interactor fields of WxFastTransmissionPresenter, one static method per field.
 * The fields are package-private, which lets this same-package class set them directly.
 */
package com.dalsaria.launcher.ui.set.wx;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WxFastTransmissionPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetPreseter.mGlobalInteractor")
  public static void injectGlobalInteractor(WxFastTransmissionPresenter instance,
      PreferenceInteractor mGlobalInteractor) {
    instance.globalInteractor = mGlobalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetPreseter.mCacheInteractor")
  public static void injectCacheInteractor(WxFastTransmissionPresenter instance,
      SystemInteractor mCacheInteractor) {
    // cacheInteractor is the one loadVerificationCode reads the system property through.
    instance.cacheInteractor = mCacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetPreseter.mSetInteractor")
  public static void injectSetInteractor(WxFastTransmissionPresenter instance,
      SettingInteractor mSetInteractor) {
    // setInteractor carries every network request the presenter makes.
    instance.setInteractor = mSetInteractor;
  }
}
