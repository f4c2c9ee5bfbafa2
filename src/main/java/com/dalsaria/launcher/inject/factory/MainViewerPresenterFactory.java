/*
 * Exposes PresenterModule.provideTopScreenPresenter as a Factory, so callers ask for the contract
 * type without naming the concrete presenter. get, createPresenter and the static providePresenter
 * form one chain.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.viewer.TopScreenContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a TopScreenContract.TopScreenPresenterContract through PresenterModule.provideTopScreenPresenter. Each
 * get returns a new TopScreenPresenter.
 */
@DaggerGenerated
public final class MainViewerPresenterFactory implements Factory<TopScreenContract.TopScreenPresenterContract> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public MainViewerPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public TopScreenContract.TopScreenPresenterContract get() {
    return createPresenter();
  }

  /**
   * The view is read when this runs, not when the factory is built, so a later call sees whatever
   * view the provider holds then.
   */
  public TopScreenContract.TopScreenPresenterContract createPresenter() {
    return providePresenter(module, viewerProvider.get());
  }

  public static TopScreenContract.TopScreenPresenterContract providePresenter(PresenterModule module, BaseView viewer) {
    // Only the module's result is null-checked; the viewer argument is passed on unchecked.
    return Preconditions.checkNotNullFromProvides(module.provideTopScreenPresenter(viewer));
  }
}
