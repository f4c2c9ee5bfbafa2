/*
 * Static setters that Dagger's members injection uses to fill WallpaperLivePresenter2's @Inject
 * fields. Each method assigns one dependency straight to the matching field, which is why those
 * fields are package-private rather than private. Each @InjectedFieldSignature string names the
 * exact field its method writes, so these strings follow the field names in the presenter.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperLivePresenterInjector {
  /**
   * Sets the repository that onPathSelected reads live-wallpaper sets from.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter2.mWallpaperInteractor")
  public static void injectWallpaperInteractor(WallpaperLivePresenter2 instance,
      WallpaperRepository wallpaperInteractor) {
    instance.mWallpaperInteractor = wallpaperInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter2.mCacheInteractor")
  public static void injectCacheInteractor(WallpaperLivePresenter2 instance,
      SystemInteractor cacheInteractor) {
    instance.mCacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter2.screensaverInteractor")
  public static void injectScreensaverInteractor(WallpaperLivePresenter2 instance,
      ScreensaverGateway screensaverInteractor) {
    instance.screensaverInteractor = screensaverInteractor;
  }
}
