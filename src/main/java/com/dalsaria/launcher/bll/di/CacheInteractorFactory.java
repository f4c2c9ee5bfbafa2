package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.DefaultInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Named after provideCacheInteractor, but this factory produces DefaultInteractor. A null from the
 * module method throws NullPointerException.
 */
@DaggerGenerated
public final class CacheInteractorFactory implements Factory<DefaultInteractor> {
  @Override
  public DefaultInteractor get() {
    return createCacheInteractor();
  }

  public DefaultInteractor createCacheInteractor() {
    return provideCacheInteractor();
  }

  public static CacheInteractorFactory getInstance() {
    return CacheInteractorFactory.InstanceHolder.INSTANCE;
  }

  public static DefaultInteractor provideCacheInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideCacheInteractor());
  }

  /**
   * Holder idiom: the single factory instance is created on the first getInstance().
   */
  private static final class InstanceHolder {
    private static final CacheInteractorFactory INSTANCE = new CacheInteractorFactory();
  }
}
