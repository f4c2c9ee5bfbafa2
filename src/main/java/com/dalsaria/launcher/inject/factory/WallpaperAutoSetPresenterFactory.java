/*
 * Supplies WallpaperAutoSetContract.WallpaperAutoSetContractPresenter: get runs createPresenter,
 * which reads the view from viewerProvider and calls the static providePresenter, which asks
 * PresenterModule.provideWallpaperAutoSetPresenter. Each call builds a new
 * WallpaperAutoSetPresenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class WallpaperAutoSetPresenterFactory implements Factory<WallpaperAutoSetContract.WallpaperAutoSetContractPresenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public WallpaperAutoSetPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperAutoSetContract.WallpaperAutoSetContractPresenter get() {
    return createPresenter();
  }

  public WallpaperAutoSetContract.WallpaperAutoSetContractPresenter createPresenter() {
    // The module's result is null-checked, but the viewer taken from the provider is passed on
    // without a check.
    return providePresenter(module, viewerProvider.get());
  }

  public static WallpaperAutoSetContract.WallpaperAutoSetContractPresenter providePresenter(
      PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperAutoSetPresenter(viewer));
  }
}
