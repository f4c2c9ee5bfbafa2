package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.viewer.FirstScreenContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a FirstScreenContract.FirstScreenPresenterContract through PresenterModule.provideMainViewer: a new FirstScreenPresenter for each get.
 */
@DaggerGenerated
public final class ViewerDPresenterFactory implements Factory<FirstScreenContract.FirstScreenPresenterContract> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public ViewerDPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public FirstScreenContract.FirstScreenPresenterContract get() {
    return createFirstScreenPresenter(module, viewerProvider.get());
  }

  public static ViewerDPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new ViewerDPresenterFactory(module, viewerProvider);
  }

  public static FirstScreenContract.FirstScreenPresenterContract createFirstScreenPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideMainViewer(viewer));
  }
}
