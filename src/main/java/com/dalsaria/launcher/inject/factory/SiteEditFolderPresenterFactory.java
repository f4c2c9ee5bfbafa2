/*
 * Supplies SiteEditFolderContract.Presenter by chaining get, createPresenter and the static
 * providePresenter into PresenterModule.provideSiteEditFolderPresenter, with the view read from
 * viewerProvider at each call. Each get yields a new SiteEditFolderPresenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditFolderContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class SiteEditFolderPresenterFactory implements Factory<SiteEditFolderContract.Presenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public SiteEditFolderPresenterFactory(PresenterModule module,
      Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public SiteEditFolderContract.Presenter get() {
    return createPresenter();
  }

  public SiteEditFolderContract.Presenter createPresenter() {
    return providePresenter(module, viewerProvider.get());
  }

  public static SiteEditFolderContract.Presenter providePresenter(PresenterModule module,
      BaseView viewer) {
    // Only the module's result is null-checked, not the viewer argument; a null viewer reaches the
    // presenter constructor unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideSiteEditFolderPresenter(viewer));
  }
}
