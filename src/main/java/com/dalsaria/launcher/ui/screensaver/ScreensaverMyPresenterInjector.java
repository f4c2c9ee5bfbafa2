/*
 * Sets each of the four @Inject fields of ScreensaverMyPresenter through a static method that
 * takes the instance and the value. The InjectedFieldSignature annotation names the field each
 * method writes. Direct assignment works because this class shares the presenter's package and the
 * fields are package-private. No value is checked, so a null is stored as given.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ScreensaverMyPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverMyPresenter.mCacheInteractor")
  public static void injectCacheInteractor(ScreensaverMyPresenter instance,
      SystemInteractor cacheInteractor) {
    instance.mCacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverMyPresenter.mWallpaperInteractor")
  public static void injectWallpaperInteractor(ScreensaverMyPresenter instance,
      WallpaperRepository wallpaperInteractor) {
    instance.mWallpaperInteractor = wallpaperInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverMyPresenter.screensaverInteractor")
  public static void injectScreensaverInteractor(ScreensaverMyPresenter instance,
      ScreensaverGateway screensaverInteractor) {
    instance.screensaverInteractor = screensaverInteractor;
  }

  /**
   * This is the field that loadMoreWallpapers tests for null before use.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverMyPresenter.setInteractor")
  public static void injectSetInteractor(ScreensaverMyPresenter instance,
      SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
