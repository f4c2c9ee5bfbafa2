/*
 * Supplies WallpaperContract.WallpaperListView through
 * PresenterModule.provideWallpaperCollectionPresenter, whose result is a
 * WallpaperFunctionPresenter. get, createPresenter and the static providePresenter form one chain
 * with the view read from viewerProvider on each call, so each get returns a new presenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class WallpaperCollectionPresenterFactory implements Factory<WallpaperContract.WallpaperListView> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public WallpaperCollectionPresenterFactory(PresenterModule module,
      Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  public static WallpaperCollectionPresenterFactory create(PresenterModule module,
      Provider<BaseView> viewerProvider) {
    // Static counterpart to the constructor; each call returns a separate factory holding the
    // given module and provider.
    return new WallpaperCollectionPresenterFactory(module, viewerProvider);
  }

  @Override
  public WallpaperContract.WallpaperListView get() {
    return createPresenter();
  }

  public WallpaperContract.WallpaperListView createPresenter() {
    return providePresenter(module, viewerProvider.get());
  }

  public static WallpaperContract.WallpaperListView providePresenter(PresenterModule module,
      BaseView viewer) {
    // The module method builds its result with new, so the non-null check passes for it; only a
    // null module or viewer argument would matter here.
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperCollectionPresenter(viewer));
  }
}
