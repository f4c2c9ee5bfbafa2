package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a WallpaperContract.WallpaperPathView through PresenterModule.provideWallpaperLivePresenter: a new WallpaperPresenter for each get.
 */
@DaggerGenerated
public final class WallpaperMainPresenterFactory2 implements Factory<WallpaperContract.WallpaperPathView> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public WallpaperMainPresenterFactory2(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperContract.WallpaperPathView get() {
    return createWallpaperMainPresenter(module, viewerProvider.get());
  }

  public static WallpaperMainPresenterFactory2 create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new WallpaperMainPresenterFactory2(module, viewerProvider);
  }

  public static WallpaperContract.WallpaperPathView createWallpaperMainPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperLivePresenter(viewer));
  }
}
