/*
 * Fills an IndexActivity's presenter field from a provider. create wraps the provider, and each
 * injectMembers call asks it for a presenter, so whether activities share one presenter depends on
 * that provider.
 */
package com.dalsaria.tvlauncher;

import com.dalsaria.tvlauncher.mvp.presenter.IndexActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexActivity_MembersInjector implements MembersInjector<IndexActivity> {
  private final Provider<IndexActivityPresenter> presenterProvider;

  public IndexActivity_MembersInjector(Provider<IndexActivityPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IndexActivity> create(
      Provider<IndexActivityPresenter> presenterProvider) {
    return new IndexActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IndexActivity instance) {
    // A null instance is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
