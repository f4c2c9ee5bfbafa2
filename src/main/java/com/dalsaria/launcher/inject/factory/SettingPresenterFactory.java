package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.set.AboutContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a AboutContract.Presenter through PresenterModule.provideSetCommonPresenter: a new AboutPresenter for each get.
 */
@DaggerGenerated
public final class SettingPresenterFactory implements Factory<AboutContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public SettingPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public AboutContract.Presenter get() {
    return createSettingPresenter(module, viewerProvider.get());
  }

  public static SettingPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new SettingPresenterFactory(module, viewerProvider);
  }

  public static AboutContract.Presenter createSettingPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideSetCommonPresenter(viewer));
  }
}
