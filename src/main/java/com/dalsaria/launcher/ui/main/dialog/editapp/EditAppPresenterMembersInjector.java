/*
 * Assigns the appInfoInteractor field of a given EditAppDialogPresenter directly, so that field
 * must stay non-private; the annotation names the field it fills.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class EditAppPresenterMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialogPresenter.appInfoInteractor")
  public static void injectAppInfoInteractor(EditAppDialogPresenter instance,
      AppInfoInteractor appInfoInteractor) {
    instance.appInfoInteractor = appInfoInteractor;
  }
}
