/*
 * Dagger-generated helper that assigns a SettingInteractor straight into
 * PasswordDialogPresenter.setInteractor, which is why that field is package-visible rather than
 * private.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class PasswordDialogPresenter_MembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.lock.PasswordDialogPresenter.setInteractor")
  public static void injectSetInteractor(PasswordDialogPresenter instance, SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
