/*
 * Dagger factory for the collection title TextView. It combines the module with a Context
 * provider, so the context is fetched at each get rather than captured when the factory is
 * created.
 */
package com.dalsaria.tvlauncher.mvp.modle;

import android.content.Context;
import android.widget.TextView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityCollectModle_ProvidesTitleTextViewFactory
    implements Factory<TextView> {
  private final ActivityCollectModle module;

  private final Provider<Context> contextProvider;

  public ActivityCollectModle_ProvidesTitleTextViewFactory(
      ActivityCollectModle module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    // Both dependencies are checked only when assertions are enabled; the component always passes
    // a non-null module and provider.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TextView get() {
    // The context is resolved first and then passed into the module, and each call produces a new
    // TextView carrying the title id.
    return Preconditions.checkNotNull(
        module.providesTitleTextView(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextView> create(
      ActivityCollectModle module, Provider<Context> contextProvider) {
    return new ActivityCollectModle_ProvidesTitleTextViewFactory(module, contextProvider);
  }
}
