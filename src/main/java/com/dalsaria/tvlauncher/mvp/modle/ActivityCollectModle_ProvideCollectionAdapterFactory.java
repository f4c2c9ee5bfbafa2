/*
 * Dagger factory that, on every get, asks the module for a new ActivityCollectionAdapter and
 * throws if the module returns null.
 */
package com.dalsaria.tvlauncher.mvp.modle;

import com.dalsaria.tvlauncher.adapter.ActivityCollectionAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityCollectModle_ProvideCollectionAdapterFactory
    implements Factory<ActivityCollectionAdapter> {
  private final ActivityCollectModle module;

  public ActivityCollectModle_ProvideCollectionAdapterFactory(ActivityCollectModle module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityCollectionAdapter get() {
    // Enforces the non-null contract of the provider method. With the shown module a new adapter
    // is always constructed, so this check does not throw there.
    return Preconditions.checkNotNull(
        module.provideCollectionAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityCollectionAdapter> create(ActivityCollectModle module) {
    return new ActivityCollectModle_ProvideCollectionAdapterFactory(module);
  }
}
