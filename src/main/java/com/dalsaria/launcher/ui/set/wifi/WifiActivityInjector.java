/*
 * Copies the supplied WifiContract presenter straight into a WifiActivity's presenter field, so
 * that field must stay visible to this package.
 */
package com.dalsaria.launcher.ui.set.wifi;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WifiActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.wifi.WifiActivity.presenter")
  public static void injectPresenter(WifiActivity instance, WifiContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
