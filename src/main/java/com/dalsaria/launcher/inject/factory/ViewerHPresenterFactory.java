package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.viewer.EventContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a EventContract.EventPresenterContract through PresenterModule.provideMainViewerTopPresenter: a new FitStatusBarPresenter for each get.
 */
@DaggerGenerated
public final class ViewerHPresenterFactory implements Factory<EventContract.EventPresenterContract> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public ViewerHPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public EventContract.EventPresenterContract get() {
    return createFitStatusBarPresenter(module, viewerProvider.get());
  }

  public static ViewerHPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new ViewerHPresenterFactory(module, viewerProvider);
  }

  public static EventContract.EventPresenterContract createFitStatusBarPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideMainViewerTopPresenter(viewer));
  }
}
