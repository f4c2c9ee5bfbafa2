/*
 * Supplies UTransmissionSetContract.Presenter by sending the view from viewerProvider through the
 * static providePresenter to PresenterModule.provideUTransmissionPresenter. Each get repeats the
 * whole chain, so it returns a new UTransmissionSetPresenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class UTransmissionSetPresenterFactory implements Factory<UTransmissionSetContract.Presenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public UTransmissionSetPresenterFactory(PresenterModule module,
      Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public UTransmissionSetContract.Presenter get() {
    return createPresenter();
  }

  public UTransmissionSetContract.Presenter createPresenter() {
    // The provider is queried on every call rather than once in the constructor, so the presenter
    // gets the view current at that moment.
    return providePresenter(module, viewerProvider.get());
  }

  public static UTransmissionSetContract.Presenter providePresenter(PresenterModule module,
      BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideUTransmissionPresenter(viewer));
  }
}
