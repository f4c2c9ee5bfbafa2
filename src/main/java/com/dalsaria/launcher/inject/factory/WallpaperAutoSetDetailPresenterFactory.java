/*
 * Supplies WallpaperLikeContract.WallpaperLikeContractPresenter by passing the view from
 * viewerProvider through the static providePresenter to
 * PresenterModule.provideWallpaperAutoSetDetailPresenter. That method returns a
 * WallpaperLikePresenter, and nothing is cached, so every get builds a new one.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class WallpaperAutoSetDetailPresenterFactory implements Factory<WallpaperLikeContract.WallpaperLikeContractPresenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public WallpaperAutoSetDetailPresenterFactory(PresenterModule module,
      Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperLikeContract.WallpaperLikeContractPresenter get() {
    return createPresenter();
  }

  public WallpaperLikeContract.WallpaperLikeContractPresenter createPresenter() {
    // Each call queries the provider again, so the presenter gets the view current at that moment.
    return providePresenter(module, viewerProvider.get());
  }

  public static WallpaperLikeContract.WallpaperLikeContractPresenter providePresenter(
      PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperAutoSetDetailPresenter(viewer));
  }
}
