/*
 * Writes the given presenter straight into ScreensaverActivity.presenter, so that field must not
 * be private and must stay reachable from this package.
 */
package com.dalsaria.launcher.ui.screensaver;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ScreensaverActivity_PresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverActivity.presenter")
  public static void injectPresenter(ScreensaverActivity instance,
      ScreensaverContract.Presenter mPresenter) {
    instance.presenter = mPresenter;
  }
}
