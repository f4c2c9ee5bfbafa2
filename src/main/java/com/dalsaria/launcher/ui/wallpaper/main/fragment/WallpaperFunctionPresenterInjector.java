/*
 * Assigns the five dependencies of WallpaperFunctionPresenter, one static method per field, each
 * storing its argument unchanged and unchecked. Each method's name matches the field it writes.
 * The fields are package-private, which is what lets these same-package helpers reach them.
 * Because each call touches a separate field, the calls can run in any order, but all must have
 * run before the presenter's methods are used.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperFunctionPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter.mWallpaperInteractor")
  public static void injectWallpaperInteractor(WallpaperFunctionPresenter instance,
      WallpaperRepository wallpaperInteractor) {
    instance.mWallpaperInteractor = wallpaperInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter.mCacheInteractor")
  public static void injectCacheInteractor(WallpaperFunctionPresenter instance,
      SystemInteractor cacheInteractor) {
    instance.mCacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter.mInteractor")
  public static void injectInteractor(WallpaperFunctionPresenter instance,
      WallpaperLocalStore interactor) {
    instance.mInteractor = interactor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter.screensaverInteractor")
  public static void injectScreensaverInteractor(WallpaperFunctionPresenter instance,
      ScreensaverGateway screensaverInteractor) {
    instance.screensaverInteractor = screensaverInteractor;
  }

  /**
   * setInteractor is the only dependency that WallpaperFunctionPresenter.hideLoading checks for
   * null; if it is left unset, the view still gets an auto-refresh interval of 10.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter.setInteractor")
  public static void injectSetInteractor(WallpaperFunctionPresenter instance,
      SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
