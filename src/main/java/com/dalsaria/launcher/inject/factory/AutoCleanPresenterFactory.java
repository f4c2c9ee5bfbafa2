package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.autoclean.AutoCleanContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a AutoCleanContract.AutoCleanPresenterContract through PresenterModule.provideAutoCleanPresenter: a new AutoCleanPresenter for each get.
 */
@DaggerGenerated
public final class AutoCleanPresenterFactory implements Factory<AutoCleanContract.AutoCleanPresenterContract> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public AutoCleanPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public AutoCleanContract.AutoCleanPresenterContract get() {
    return createAutoCleanPresenter(module, viewerProvider.get());
  }

  public static AutoCleanPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new AutoCleanPresenterFactory(module, viewerProvider);
  }

  public static AutoCleanContract.AutoCleanPresenterContract createAutoCleanPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideAutoCleanPresenter(viewer));
  }
}
