package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a GivenAppContract.GivenAppPresenter through PresenterModule.provideGivenAppPresenter: a new GivenAppPresenterImpl for each get.
 */
@DaggerGenerated
public final class GivenAppDialogPresenterFactory implements Factory<GivenAppContract.GivenAppPresenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public GivenAppDialogPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public GivenAppContract.GivenAppPresenter get() {
    return createGivenAppDialogPresenter(module, viewerProvider.get());
  }

  public static GivenAppDialogPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new GivenAppDialogPresenterFactory(module, viewerProvider);
  }

  public static GivenAppContract.GivenAppPresenter createGivenAppDialogPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideGivenAppPresenter(viewer));
  }
}
