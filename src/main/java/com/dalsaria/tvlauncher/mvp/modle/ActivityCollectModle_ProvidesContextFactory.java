package com.dalsaria.tvlauncher.mvp.modle;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the module's context (DaggerActivityCollectionComponent gives it to the title factory).
 */
public final class ActivityCollectModle_ProvidesContextFactory implements Factory<Context> {
  private final ActivityCollectModle module;

  public ActivityCollectModle_ProvidesContextFactory(ActivityCollectModle module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityCollectModle module) {
    return new ActivityCollectModle_ProvidesContextFactory(module);
  }
}
