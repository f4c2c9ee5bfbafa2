/*
 * Assigns a given presenter straight into EditAppDialog's presenter field, so that field must stay
 * non-private; the annotation names the field it fills.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class EditAppDialogMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog.presenter")
  public static void injectPresenter(EditAppDialog instance, EditAppDialogContract.EditAppPresenter presenter) {
    instance.presenter = presenter;
  }
}
