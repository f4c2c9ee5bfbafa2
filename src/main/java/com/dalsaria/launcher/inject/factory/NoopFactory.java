package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.autoclean.CleanContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a CleanContract.CleanPresenterContract through PresenterModule.provideCleanPresenter: a new CleanPresenter for each get.
 */
@DaggerGenerated
public final class NoopFactory implements Factory<CleanContract.CleanPresenterContract> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public NoopFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public CleanContract.CleanPresenterContract get() {
    return createAutoCleanScanPresenter(module, viewerProvider.get());
  }

  public static NoopFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new NoopFactory(module, viewerProvider);
  }

  public static CleanContract.CleanPresenterContract createAutoCleanScanPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideCleanPresenter(viewer));
  }
}
