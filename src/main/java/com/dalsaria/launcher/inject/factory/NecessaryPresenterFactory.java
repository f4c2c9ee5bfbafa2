package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.necessary.NecessaryContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a NecessaryContract.Presenter through PresenterModule.provideNecessaryPresenter: a new NecessaryPresenter for each get.
 */
@DaggerGenerated
public final class NecessaryPresenterFactory implements Factory<NecessaryContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public NecessaryPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public NecessaryContract.Presenter get() {
    return createNecessaryPresenter(module, viewerProvider.get());
  }

  public static NecessaryPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new NecessaryPresenterFactory(module, viewerProvider);
  }

  public static NecessaryContract.Presenter createNecessaryPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideNecessaryPresenter(viewer));
  }
}
