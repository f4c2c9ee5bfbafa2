/*
 * Dagger helper that assigns a DirectAppPresenter to DirectAppActivity's package-private presenter
 * field, which is why that field cannot be private.
 */
package com.dalsaria.launcher.ui.set.direct;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class DirectAppActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.direct.DirectAppActivity.presenter")
  public static void injectPresenter(DirectAppActivity instance, DirectAppPresenter presenter) {
    instance.presenter = presenter;
  }
}
