/*
 * Supplies WallpaperContract.WallpaperPresenter: get calls createPresenter, which reads the view
 * from viewerProvider and passes it through the static providePresenter to
 * PresenterModule.provideWallpaperMainPresenter. Each get builds a new WallpaperSettingPresenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class WallpaperMainPresenterFactory implements Factory<WallpaperContract.WallpaperPresenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public WallpaperMainPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperContract.WallpaperPresenter get() {
    return createPresenter();
  }

  public WallpaperContract.WallpaperPresenter createPresenter() {
    return providePresenter(module, viewerProvider.get());
  }

  public static WallpaperContract.WallpaperPresenter providePresenter(PresenterModule module,
      BaseView viewer) {
    // Only the returned presenter is null-checked, not the viewer.
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperMainPresenter(viewer));
  }
}
