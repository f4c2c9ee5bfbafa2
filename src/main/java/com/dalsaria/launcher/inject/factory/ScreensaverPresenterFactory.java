package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.screensaver.ScreensaverContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ScreensaverContract.Presenter through PresenterModule.provideScreensaverPresenter: a new ScreensaverPresenter for each get.
 */
@DaggerGenerated
public final class ScreensaverPresenterFactory implements Factory<ScreensaverContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public ScreensaverPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public ScreensaverContract.Presenter get() {
    return createScreensaverPresenter(module, viewerProvider.get());
  }

  public static ScreensaverPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new ScreensaverPresenterFactory(module, viewerProvider);
  }

  public static ScreensaverContract.Presenter createScreensaverPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideScreensaverPresenter(viewer));
  }
}
