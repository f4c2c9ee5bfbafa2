/*
 * Stores supplied dependencies into four fields of WallpaperLivePresenter, one static method per
 * field, with no checks, so a null argument simply leaves that field null. The methods write
 * separate fields, so they can run in any order, but all of them must run before the presenter
 * reads those fields.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Static helpers that write each injected field of WallpaperLivePresenter (the collection presenter) directly. Those fields must
 * stay non-private and keep these exact names and types.
 */
@DaggerGenerated
public final class CollectionPresenterInjector {
  /**
   * Method names here do not match the fields they write: this one sets liveInteractor,
   * injectCacheInteractor sets interactor, injectInteractor sets wallpaperInteractor and
   * injectScreensaverInteractor sets collectionInteractor.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter.liveInteractor")
  public static void injectWallpaperInteractor(WallpaperLivePresenter instance,
      WallpaperRepository wallpaperInteractor) {
    instance.liveInteractor = wallpaperInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter.interactor")
  public static void injectCacheInteractor(WallpaperLivePresenter instance,
      SystemInteractor cacheInteractor) {
    instance.interactor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter.wallpaperInteractor")
  public static void injectInteractor(WallpaperLivePresenter instance,
      WallpaperLocalStore interactor) {
    instance.wallpaperInteractor = interactor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter.collectionInteractor")
  public static void injectScreensaverInteractor(WallpaperLivePresenter instance,
      ScreensaverGateway screensaverInteractor) {
    instance.collectionInteractor = screensaverInteractor;
  }
}
