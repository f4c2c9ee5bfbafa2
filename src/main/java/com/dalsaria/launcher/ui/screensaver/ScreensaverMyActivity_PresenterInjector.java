/*
 * Writes the given presenter straight into ScreensaverMyActivity.presenter, so that field must not
 * be private and must stay reachable from this package.
 */
package com.dalsaria.launcher.ui.screensaver;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ScreensaverMyActivity_PresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity.presenter")
  public static void injectPresenter(ScreensaverMyActivity instance,
      ScreensaverMyContract.Presenter mPresenter) {
    instance.presenter = mPresenter;
  }
}
