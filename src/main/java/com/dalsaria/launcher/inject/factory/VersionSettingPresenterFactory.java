package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.set.version.SwitchVersionContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a SwitchVersionContract.Presenter through PresenterModule.provideVersionPresenter: a new SwitchVersionPresenter for each get.
 */
@DaggerGenerated
public final class VersionSettingPresenterFactory implements Factory<SwitchVersionContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public VersionSettingPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public SwitchVersionContract.Presenter get() {
    return createVersionSettingPresenter(module, viewerProvider.get());
  }

  public static VersionSettingPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new VersionSettingPresenterFactory(module, viewerProvider);
  }

  public static SwitchVersionContract.Presenter createVersionSettingPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideVersionPresenter(viewer));
  }
}
