/*
 * Assigns WallpaperLikePresenter's package-private wallpaperInteractor field directly.
 * loadWallpapers and toggleLike both dereference it, so it must be set before either runs.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperLikePresenterMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikePresenter.mWInteractor")
  public static void injectWallpaperInteractor(
      WallpaperLikePresenter instance, WallpaperRepository wallpaperInteractor) {
    instance.wallpaperInteractor = wallpaperInteractor;
  }
}
