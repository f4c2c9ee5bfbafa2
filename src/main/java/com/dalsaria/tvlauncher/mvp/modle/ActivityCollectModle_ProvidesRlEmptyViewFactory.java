/*
 * Dagger factory that returns the module's empty-state RelativeLayout on every get, rejecting a
 * null result.
 */
package com.dalsaria.tvlauncher.mvp.modle;

import android.widget.RelativeLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityCollectModle_ProvidesRlEmptyViewFactory
    implements Factory<RelativeLayout> {
  private final ActivityCollectModle module;

  public ActivityCollectModle_ProvidesRlEmptyViewFactory(ActivityCollectModle module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RelativeLayout get() {
    // Each get rebuilds the whole layout, including the icon and message views, so two gets yield
    // two separate view trees.
    return Preconditions.checkNotNull(
        module.providesRlEmptyView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RelativeLayout> create(ActivityCollectModle module) {
    return new ActivityCollectModle_ProvidesRlEmptyViewFactory(module);
  }
}
