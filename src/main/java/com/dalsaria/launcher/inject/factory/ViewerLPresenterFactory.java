package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.viewer.WeatherContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a WeatherContract.WeatherPresenter through PresenterModule.provideMainViewerFitPresenter: a new FitWeatherPresenter for each get.
 */
@DaggerGenerated
public final class ViewerLPresenterFactory implements Factory<WeatherContract.WeatherPresenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public ViewerLPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WeatherContract.WeatherPresenter get() {
    return createFitWeatherPresenter(module, viewerProvider.get());
  }

  public static ViewerLPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new ViewerLPresenterFactory(module, viewerProvider);
  }

  public static WeatherContract.WeatherPresenter createFitWeatherPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideMainViewerFitPresenter(viewer));
  }
}
