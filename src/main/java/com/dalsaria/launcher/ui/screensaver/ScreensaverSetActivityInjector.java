/*
 * Dagger-generated member injector that gives a ScreensaverSetActivity its presenter by writing
 * the supplied instance straight into the activity's presenter field.
 */
package com.dalsaria.launcher.ui.screensaver;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ScreensaverSetActivityInjector {
    @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity.mPresenter")
    public static void injectPresenter(ScreensaverSetActivity screensaverSetActivity, ScreensaverSetContract.ScreensaverSetPresenter screensaverSetPresenter) {
        screensaverSetActivity.presenter = screensaverSetPresenter;
    }
}
