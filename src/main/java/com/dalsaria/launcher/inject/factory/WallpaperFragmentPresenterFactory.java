/*
 * Supplies WallpaperContract.WallpaperItemView by passing the view from viewerProvider through the
 * static providePresenter to PresenterModule.provideWallpaperFragmentPresenter, which returns a
 * new WallpaperLivePresenter each time.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class WallpaperFragmentPresenterFactory implements Factory<WallpaperContract.WallpaperItemView> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public WallpaperFragmentPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperContract.WallpaperItemView get() {
    return createPresenter();
  }

  public WallpaperContract.WallpaperItemView createPresenter() {
    return providePresenter(module, viewerProvider.get());
  }

  public static WallpaperContract.WallpaperItemView providePresenter(PresenterModule module,
      BaseView viewer) {
    // A null module result would throw a NullPointerException here; the viewer argument itself is
    // passed through unchecked.
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperFragmentPresenter(viewer));
  }
}
