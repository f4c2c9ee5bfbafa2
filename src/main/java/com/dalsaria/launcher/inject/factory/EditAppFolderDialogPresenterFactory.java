package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a EditAppFolderContract.Presenter through PresenterModule.provideEditAppFolderPresenter: a new EditAppFolderDialogPresenter for each get.
 */
@DaggerGenerated
public final class EditAppFolderDialogPresenterFactory implements Factory<EditAppFolderContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseView> viewerProvider;

  public EditAppFolderDialogPresenterFactory(PresenterModule module, Provider<BaseView> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public EditAppFolderContract.Presenter get() {
    return createEditAppFolderDialogPresenter(module, viewerProvider.get());
  }

  public static EditAppFolderDialogPresenterFactory create(PresenterModule module, Provider<BaseView> viewerProvider) {
    return new EditAppFolderDialogPresenterFactory(module, viewerProvider);
  }

  public static EditAppFolderContract.Presenter createEditAppFolderDialogPresenter(PresenterModule module, BaseView viewer) {
    return Preconditions.checkNotNullFromProvides(module.provideEditAppFolderPresenter(viewer));
  }
}
