/*
 * Supplies GlobalPreferenceCache for Dagger by calling AppModule.provideGlobalPreferenceCache on
 * the module given at construction, through get, getGlobalPreferenceCache or the static
 * provideGlobalPreferenceCache.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class GlobalPreferenceCacheFactory implements Factory<GlobalPreferenceCache> {
  private final AppModule module;

  @Override
  public GlobalPreferenceCache get() {
    return getGlobalPreferenceCache();
  }

  public GlobalPreferenceCacheFactory(AppModule module) {
    this.module = module;
  }

  public GlobalPreferenceCache getGlobalPreferenceCache() {
    return provideGlobalPreferenceCache(module);
  }

  public static GlobalPreferenceCacheFactory create(AppModule module) {
    return new GlobalPreferenceCacheFactory(module);
  }

  public static GlobalPreferenceCache provideGlobalPreferenceCache(AppModule module) {
    // Used without an outer @Singleton scope, this builds a new GlobalPreferenceCache on every
    // call, so separate calls get separate cache objects.
    return Preconditions.checkNotNullFromProvides(module.provideGlobalPreferenceCache());
  }
}
