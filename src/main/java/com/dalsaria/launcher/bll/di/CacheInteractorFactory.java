/*
 * Supplies DefaultInteractor objects along a chain: get() calls createDefaultInteractor(), which
 * calls the static provideDefaultInteractor(), which calls
 * InteractorModule.provideDefaultInteractor(). No interactor is kept, so every call returns a new
 * DefaultInteractorImpl; only the factory itself is shared, through getInstance().
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.DefaultInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces DefaultInteractor. A null from the module method throws NullPointerException.
 */
@DaggerGenerated
public final class CacheInteractorFactory implements Factory<DefaultInteractor> {
  @Override
  public DefaultInteractor get() {
    return createDefaultInteractor();
  }

  public DefaultInteractor createDefaultInteractor() {
    return provideDefaultInteractor();
  }

  public static CacheInteractorFactory getInstance() {
    return CacheInteractorFactory.InstanceHolder.INSTANCE;
  }

  public static DefaultInteractor provideDefaultInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideDefaultInteractor());
  }

  /**
   * Loaded on the first getInstance() call, so the factory is created once, lazily.
   */
  private static final class InstanceHolder {
    private static final CacheInteractorFactory INSTANCE = new CacheInteractorFactory();
  }
}
