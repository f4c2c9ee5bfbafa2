package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.wallpaper.preview.WallpaperPreviewContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a WallpaperPreviewContract.Presenter through PresenterModule.provideWallpaperPreviewPresenter: a new PreviewWallpaperPresenter for each get.
 */
@DaggerGenerated
public final class WallpaperPreviewPresenterFactory implements Factory<WallpaperPreviewContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public WallpaperPreviewPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperPreviewContract.Presenter get() {
    return createWallpaperPreviewPresenter(module, viewerProvider.get());
  }

  public static WallpaperPreviewPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new WallpaperPreviewPresenterFactory(module, viewerProvider);
  }

  public static WallpaperPreviewContract.Presenter createWallpaperPreviewPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperPreviewPresenter(viewer));
  }
}
