package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.set.CurrencySetContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a CurrencySetContract.Presenter through PresenterModule.provideSetPresenter: a new CurrencySetPresenter for each get.
 */
@DaggerGenerated
public final class SettingAppFilterPresenterFactory implements Factory<CurrencySetContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public SettingAppFilterPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public CurrencySetContract.Presenter get() {
    return createSettingAppFilterPresenter(module, viewerProvider.get());
  }

  public static SettingAppFilterPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new SettingAppFilterPresenterFactory(module, viewerProvider);
  }

  public static CurrencySetContract.Presenter createSettingAppFilterPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideSetPresenter(viewer));
  }
}
