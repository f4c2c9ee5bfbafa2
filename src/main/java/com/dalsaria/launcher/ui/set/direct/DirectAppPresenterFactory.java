/*
 * Dagger factory that creates a DirectAppPresenter. createPresenter runs the constructor with the
 * provided BaseView and then assigns globalInteractor through DirectAppPresenterInjector, so the
 * injected field is set after the constructor returns.
 */
package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DirectAppPresenterFactory implements Factory<DirectAppPresenter> {
  private Provider<BaseView> viewerProvider;

  private Provider<PreferenceInteractor> globalInteractorProvider;

  public DirectAppPresenterFactory(Provider<BaseView> viewerProvider,
      Provider<PreferenceInteractor> globalInteractorProvider) {
    this.viewerProvider = viewerProvider;
    this.globalInteractorProvider = globalInteractorProvider;
  }

  public static DirectAppPresenterFactory create(Provider<BaseView> viewerProvider,
      Provider<PreferenceInteractor> globalInteractorProvider) {
    return new DirectAppPresenterFactory(viewerProvider, globalInteractorProvider);
  }

  @Override
  public DirectAppPresenter get() {
    return createPresenter();
  }

  public static DirectAppPresenter newDirectAppPresenter(BaseView viewer) {
    return new DirectAppPresenter(viewer);
  }

  public DirectAppPresenter createPresenter() {
    DirectAppPresenter instance = newDirectAppPresenter(viewerProvider.get());
    DirectAppPresenterInjector.injectGlobalInteractor(instance, globalInteractorProvider.get());
    return instance;
  }

}
