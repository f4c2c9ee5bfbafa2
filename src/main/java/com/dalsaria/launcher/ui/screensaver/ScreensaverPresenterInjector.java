/*
 * Sets each of the four @Inject fields of ScreensaverPresenter through a static method that takes
 * the instance and the value, named by its InjectedFieldSignature annotation. Direct assignment
 * works because the fields are package-private and this class is in the same package. Values are
 * stored as given, without checks.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ScreensaverPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverPresenter.mScreensverInteractor")
  public static void injectScreensaverInteractor(ScreensaverPresenter instance,
      ScreensaverGateway screensaverInteractor) {
    instance.mScreensverInteractor = screensaverInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverPresenter.mCacheInteractor")
  public static void injectCacheInteractor(ScreensaverPresenter instance,
      SystemInteractor cacheInteractor) {
    instance.mCacheInteractor = cacheInteractor;
  }

  /**
   * Supplies the Gson instance that netScreensavers uses to read each list element into a
   * Screensaver.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverPresenter.gsonDecorator")
  public static void injectGsonDecorator(ScreensaverPresenter instance, Gson gsonDecorator) {
    instance.gsonDecorator = gsonDecorator;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverPresenter.setInteractor")
  public static void injectSetInteractor(ScreensaverPresenter instance,
      SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
