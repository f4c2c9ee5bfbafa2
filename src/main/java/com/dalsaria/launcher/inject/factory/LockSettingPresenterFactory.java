package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.set.lock.PasswordDialogContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a PasswordDialogContract.Presenter through PresenterModule.provideLockPresenter: a new PasswordDialogPresenter for each get.
 */
@DaggerGenerated
public final class LockSettingPresenterFactory implements Factory<PasswordDialogContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public LockSettingPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public PasswordDialogContract.Presenter get() {
    return createLockSettingPresenter(module, viewerProvider.get());
  }

  public static LockSettingPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new LockSettingPresenterFactory(module, viewerProvider);
  }

  public static PasswordDialogContract.Presenter createLockSettingPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideLockPresenter(viewer));
  }
}
