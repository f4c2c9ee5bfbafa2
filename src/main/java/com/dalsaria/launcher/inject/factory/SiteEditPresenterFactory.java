/*
 * Supplies SiteEditContract.SiteEditPresenter: get calls createPresenter, which reads the view
 * from viewerProvider and passes it to PresenterModule.provideSiteEditPresenter through the static
 * providePresenter. No instance is kept, so each call builds a new SiteEditDialogPresenter.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@DaggerGenerated
public final class SiteEditPresenterFactory implements Factory<SiteEditContract.SiteEditPresenter> {
  private PresenterModule module;

  private Provider<BaseView> viewerProvider;

  public SiteEditPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  /**
   * Static counterpart to the constructor; each call returns a separate factory.
   */
  public static SiteEditPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new SiteEditPresenterFactory(module, viewerProvider);
  }

  @Override
  public SiteEditContract.SiteEditPresenter get() {
    return createPresenter();
  }

  public SiteEditContract.SiteEditPresenter createPresenter() {
    return providePresenter(module, viewerProvider.get());
  }

  public static SiteEditContract.SiteEditPresenter providePresenter(PresenterModule module, BaseView viewer) {
    // The module method builds its result with new, so the non-null check passes for it.
    return Preconditions.checkNotNullFromProvides(module.provideSiteEditPresenter(viewer));
  }
}
