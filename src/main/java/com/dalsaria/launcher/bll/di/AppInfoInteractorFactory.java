/*
 * Hands out AppInfoInteractor objects through Dagger's Factory interface. get() and
 * createAppInfoInteractor() both end in the static provideAppInfoInteractor(), which calls the
 * module method and fails on a null result. Nothing is cached here, so each call constructs a new
 * AppInfoInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppInfoInteractorFactory implements Factory<AppInfoInteractor> {
  @Override
  public AppInfoInteractor get() {
    return createAppInfoInteractor();
  }

  public AppInfoInteractor createAppInfoInteractor() {
    return provideAppInfoInteractor();
  }

  public static AppInfoInteractorFactory getInstance() {
    return AppInfoInteractorFactory.InstanceHolder.INSTANCE;
  }

  public static AppInfoInteractor provideAppInfoInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideAppInfoInteractor());
  }

  /**
   * Lazy holder: INSTANCE is built the first time getInstance() touches this class.
   */
  private static final class InstanceHolder {
    private static final AppInfoInteractorFactory INSTANCE = new AppInfoInteractorFactory();
  }
}
