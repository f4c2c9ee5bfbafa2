package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.screensaver.ScreensaverSetContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ScreensaverSetContract.ScreensaverSetPresenter through PresenterModule.provideScreensaverSetPresenter: a new ScreensaverSetPresenterImpl for each get.
 */
@DaggerGenerated
public final class ScreensaverKPresenterFactory implements Factory<ScreensaverSetContract.ScreensaverSetPresenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public ScreensaverKPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public ScreensaverSetContract.ScreensaverSetPresenter get() {
    return createScreensaverSetPresenter(module, viewerProvider.get());
  }

  public static ScreensaverKPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new ScreensaverKPresenterFactory(module, viewerProvider);
  }

  public static ScreensaverSetContract.ScreensaverSetPresenter createScreensaverSetPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideScreensaverSetPresenter(viewer));
  }
}
