package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.screensaver.ScreensaverMyContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ScreensaverMyContract.Presenter through PresenterModule.provideScreensaverMyPresenter: a new ScreensaverMyPresenter for each get.
 */
@DaggerGenerated
public final class ScreensaverEPresenterFactory implements Factory<ScreensaverMyContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public ScreensaverEPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public ScreensaverMyContract.Presenter get() {
    return createScreensaverMyPresenter(module, viewerProvider.get());
  }

  public static ScreensaverEPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new ScreensaverEPresenterFactory(module, viewerProvider);
  }

  public static ScreensaverMyContract.Presenter createScreensaverMyPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideScreensaverMyPresenter(viewer));
  }
}
