package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Static helpers that write each injected field of CollectionPresenter directly. Those fields must
 * stay non-private and keep these exact names and types.
 */
@DaggerGenerated
public final class CollectionPresenterInjector {
  /**
   * The annotation names its target field in full, so renaming the field means changing this
   * string with it.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenter.mWallpaperInteractor")
  public static void injectWallpaperInteractor(CollectionPresenter instance,
      WallpaperRepository wallpaperInteractor) {
    instance.mWallpaperInteractor = wallpaperInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenter.mCacheInteractor")
  public static void injectCacheInteractor(CollectionPresenter instance,
      SystemInteractor cacheInteractor) {
    instance.mCacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenter.mInteractor")
  public static void injectInteractor(CollectionPresenter instance,
      WallpaperLocalStore interactor) {
    instance.mInteractor = interactor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenter.screensaverInteractor")
  public static void injectScreensaverInteractor(CollectionPresenter instance,
      ScreensaverGateway screensaverInteractor) {
    instance.screensaverInteractor = screensaverInteractor;
  }
}
