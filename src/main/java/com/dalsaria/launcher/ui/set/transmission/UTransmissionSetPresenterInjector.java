/*
 * Generated field injector for the presenter's three @Inject dependencies: the wallpaper
 * repository, the screensaver gateway and the setting interactor. Each static method assigns one
 * package-visible field on the given instance. The presenter's constructor calls
 * getComponent().inject(this) before it uses any of them.
 */
package com.dalsaria.launcher.ui.set.transmission;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class UTransmissionSetPresenterInjector {

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.u.UTransmissionSetPresenter.mWallpaperInteractor")
  public static void injectWallpaperInteractor(UTransmissionSetPresenter instance,
      WallpaperRepository mWallpaperInteractor) {
    // Sets the repository that supplies the folder for non-screensaver copies.
    instance.mWallpaperInteractor = mWallpaperInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.u.UTransmissionSetPresenter.mScreensaverInteractor")
  public static void injectScreensaverInteractor(UTransmissionSetPresenter instance,
      ScreensaverGateway mScreensaverInteractor) {
    instance.mScreensaverInteractor = mScreensaverInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.u.UTransmissionSetPresenter.setInteractor")
  public static void injectSetInteractor(UTransmissionSetPresenter instance,
      SettingInteractor setInteractor) {
    // Sets the interactor behind hasUsb.
    instance.setInteractor = setInteractor;
  }
}
