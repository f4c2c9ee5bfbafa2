package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.viewer.TopScreenContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a TopScreenContract.Presenter through PresenterModule.provideMainViewerUPresenter. Each
 * get returns a new TopScreenPresenter.
 */
@DaggerGenerated
public final class MainViewerPresenterFactory implements Factory<TopScreenContract.Presenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  @Override
  public TopScreenContract.Presenter get() {
    return createPresenter();
  }

  public TopScreenContract.Presenter createPresenter() {
    // The viewer is fetched anew for every presenter, so a viewer that is collected between calls
    // affects only later presenters.
    return providePresenter(module, viewerProvider.get());
  }

  public static TopScreenContract.Presenter providePresenter(PresenterModule module, BaseView viewer) {
    // A null from the module becomes a NullPointerException here rather than a null presenter.
    return Preconditions.checkNotNullFromProvides(module.provideMainViewerUPresenter(viewer));
  }
}
