/*
 * Dagger factory that, on every get, asks the module for a new ActivityCollectPresenter and throws
 * if the module returns null.
 */
package com.dalsaria.tvlauncher.mvp.modle;

import com.dalsaria.tvlauncher.mvp.presenter.ActivityCollectPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityCollectModle_ProvideCollectionPresenterFactory
    implements Factory<ActivityCollectPresenter> {
  private final ActivityCollectModle module;

  public ActivityCollectModle_ProvideCollectionPresenterFactory(ActivityCollectModle module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityCollectPresenter get() {
    // Enforces the non-null contract of the provider method. The shown module always constructs a
    // presenter, so this check does not throw with it.
    return Preconditions.checkNotNull(
        module.provideCollectionPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityCollectPresenter> create(ActivityCollectModle module) {
    return new ActivityCollectModle_ProvideCollectionPresenterFactory(module);
  }
}
