/*
 * Dagger-generated helper that writes a presenter directly into
 * PasswordDialog.passwordDialogPresenter, so that field must stay non-private for this assignment
 * to compile.
 */
package com.dalsaria.launcher.ui.set.lock;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class PasswordDialog_MembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.lock.PasswordDialog.passwordDialogPresenter")
  public static void injectPasswordDialogPresenter(PasswordDialog instance,
      PasswordDialogContract.Presenter passwordDialogPresenter) {
    instance.passwordDialogPresenter = passwordDialogPresenter;
  }
}
