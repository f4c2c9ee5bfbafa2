/*
 * Supplies WifiContract.Presenter by sending the view from viewerProvider through the static
 * providePresenter to PresenterModule.provideWifiPresenter. Each get returns a new WifiPresenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.set.wifi.WifiContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class WifiPresenterFactory implements Factory<WifiContract.Presenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public WifiPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WifiContract.Presenter get() {
    return createPresenter();
  }

  public WifiContract.Presenter createPresenter() {
    // The view is fetched on every call, so a presenter built later gets the view the provider
    // holds at that time.
    return providePresenter(module, viewerProvider.get());
  }

  public static WifiContract.Presenter providePresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideWifiPresenter(viewer));
  }
}
