package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialogContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a EditAppDialogContract.EditAppPresenter through PresenterModule.provideEditAppPresenter: a new EditAppDialogPresenter for each get.
 */
@DaggerGenerated
public final class EditAppDialogPresenterFactory implements Factory<EditAppDialogContract.EditAppPresenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public EditAppDialogPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public EditAppDialogContract.EditAppPresenter get() {
    return createEditAppDialogPresenter(module, viewerProvider.get());
  }

  public static EditAppDialogPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new EditAppDialogPresenterFactory(module, viewerProvider);
  }

  public static EditAppDialogContract.EditAppPresenter createEditAppDialogPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideEditAppPresenter(viewer));
  }
}
