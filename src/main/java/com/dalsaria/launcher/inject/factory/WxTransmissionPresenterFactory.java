/*
 * Supplies WxFastTransmissionContract.Presenter: get runs createPresenter, which reads the view
 * from viewerProvider and calls the static providePresenter with it. That asks
 * PresenterModule.provideWxTransmissionPresenter, so each get returns a new
 * WxFastTransmissionPresenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class WxTransmissionPresenterFactory implements Factory<WxFastTransmissionContract.Presenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public WxTransmissionPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WxFastTransmissionContract.Presenter get() {
    return createPresenter();
  }

  public WxFastTransmissionContract.Presenter createPresenter() {
    return providePresenter(module, viewerProvider.get());
  }

  public static WxFastTransmissionContract.Presenter providePresenter(PresenterModule module,
      BaseView viewer) {
    // The non-null check covers only the module's result, which is always built with new; the
    // viewer is passed on unchecked.
    return Preconditions.checkNotNullFromProvides(module.provideWxTransmissionPresenter(viewer));
  }
}
