package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a WallpaperContract.WallpaperPathCallback through PresenterModule.provideWallpaperFunctionPresenter: a new WallpaperLivePresenter2 for each get.
 */
@DaggerGenerated
public final class WallpaperMainViewFactory implements Factory<WallpaperContract.WallpaperPathCallback> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public WallpaperMainViewFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperContract.WallpaperPathCallback get() {
    return createWallpaperMainView(module, viewerProvider.get());
  }

  public static WallpaperMainViewFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new WallpaperMainViewFactory(module, viewerProvider);
  }

  public static WallpaperContract.WallpaperPathCallback createWallpaperMainView(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperFunctionPresenter(viewer));
  }
}
