/*
 * Supplies SystemInteractor for Dagger by forwarding to the static
 * InteractorModule.provideSystemInteractor, so no module object is needed.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SystemInteractorFactory implements Factory<SystemInteractor> {
  @Override
  public SystemInteractor get() {
    return getSystemInteractor();
  }

  public SystemInteractor getSystemInteractor() {
    return provideSystemInteractor();
  }

  private static final class InstanceHolder { 
    private static final SystemInteractorFactory INSTANCE = new SystemInteractorFactory();
  }

  public static SystemInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SystemInteractor provideSystemInteractor() {
    // Each get repeats this call, and a null module result ends in NullPointerException before any
    // caller sees it.
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideSystemInteractor());
  }
}
