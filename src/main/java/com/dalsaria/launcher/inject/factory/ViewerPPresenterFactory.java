package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.viewer.ItemListContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ItemListContract.ItemListPresenter through PresenterModule.provideSecondMainViewer: a new SecondScreenPresenter for each get.
 */
@DaggerGenerated
public final class ViewerPPresenterFactory implements Factory<ItemListContract.ItemListPresenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public ViewerPPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public ItemListContract.ItemListPresenter get() {
    return createSecondScreenPresenter(module, viewerProvider.get());
  }

  public static ViewerPPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new ViewerPPresenterFactory(module, viewerProvider);
  }

  public static ItemListContract.ItemListPresenter createSecondScreenPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideSecondMainViewer(viewer));
  }
}
