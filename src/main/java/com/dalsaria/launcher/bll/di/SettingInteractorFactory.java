/*
 * Supplies SettingInteractor for Dagger by calling the static
 * InteractorModule.provideSettingInteractor, with one stateless factory instance shared through
 * create.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SettingInteractorFactory implements Factory<SettingInteractor> {
  @Override
  public SettingInteractor get() {
    return getSettingInteractor();
  }

  public SettingInteractor getSettingInteractor() {
    return provideSettingInteractor();
  }

  /**
   * Holder class: INSTANCE is created on the first create call, only once, with thread safety
   * coming from JVM class initialization and no locking here.
   */
  private static final class InstanceHolder { 
    private static final SettingInteractorFactory INSTANCE = new SettingInteractorFactory();
  }

  public static SettingInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingInteractor provideSettingInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideSettingInteractor());
  }
}
