/*
 * Dagger factory that, on every get, asks the module for a new IndexActivityPresenter and throws
 * if the module returns null.
 */
package com.dalsaria.tvlauncher.mvp.modle;

import com.dalsaria.tvlauncher.mvp.presenter.IndexActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityIndexModel_ProvideIndexActivityPresenterFactory
    implements Factory<IndexActivityPresenter> {
  private final ActivityIndexModel module;

  public ActivityIndexModel_ProvideIndexActivityPresenterFactory(ActivityIndexModel module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IndexActivityPresenter get() {
    // Enforces the non-null contract of the provider method. The shown module always constructs a
    // presenter, so this check does not throw with it.
    return Preconditions.checkNotNull(
        module.provideIndexActivityPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IndexActivityPresenter> create(ActivityIndexModel module) {
    return new ActivityIndexModel_ProvideIndexActivityPresenterFactory(module);
  }
}
