/*
 * Dagger-generated helper that assigns the CurrencySetContract presenter directly into
 * PasswordSetActivity.mPresenter, which therefore cannot be private.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.launcher.ui.set.CurrencySetContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class PasswordSetActivity_MembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.lock.PasswordSetActivity.mPresenter")
  public static void injectPresenter(PasswordSetActivity instance,
      CurrencySetContract.Presenter presenter) {
    instance.mPresenter = presenter;
  }
}
