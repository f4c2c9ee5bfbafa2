/*
 * Static setters that Dagger's members injection uses to fill WallpaperPresenter's @Inject fields.
 * Each method writes one dependency straight into the package-private field of the same name. The
 * @InjectedFieldSignature string on each method records which field that method sets.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperPresenterInjector {
  /**
   * Sets the repository that showPath reads wallpaper lists from.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter.mWallpaperInteractor")
  public static void injectWallpaperInteractor(WallpaperPresenter instance,
      WallpaperRepository wallpaperInteractor) {
    instance.mWallpaperInteractor = wallpaperInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter.mCacheInteractor")
  public static void injectCacheInteractor(WallpaperPresenter instance,
      SystemInteractor cacheInteractor) {
    instance.mCacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter.screensaverInteractor")
  public static void injectScreensaverInteractor(WallpaperPresenter instance,
      ScreensaverGateway screensaverInteractor) {
    instance.screensaverInteractor = screensaverInteractor;
  }
}
