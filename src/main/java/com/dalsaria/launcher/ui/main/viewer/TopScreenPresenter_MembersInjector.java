/*
 * Writes the top presenter's five injected dependencies straight into its package-private fields,
 * one static method per field, with no check. The annotation on each method names the field it
 * fills, and instance must already be constructed.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.TabMenuInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class TopScreenPresenter_MembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter.timeInteractor")
  public static void injectTimeInteractor(
      TopScreenPresenter instance, TimestampInteractor timeInteractor) {
    // Sets the interactor whose streams feed both the one-off clock update and the ticking clock.
    instance.timeInteractor = timeInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter.globalInteractor")
  public static void injectGlobalInteractor(
      TopScreenPresenter instance, PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter.tabMenuInteractor")
  public static void injectTabMenuInteractor(
      TopScreenPresenter instance, TabMenuInteractor tabMenuInteractor) {
    instance.tabMenuInteractor = tabMenuInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter.cacheInteractor")
  public static void injectCacheInteractor(
      TopScreenPresenter instance, SystemInteractor cacheInteractor) {
    // Sets the interactor that supplies the hour-format system property.
    instance.cacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter.setInteractor")
  public static void injectSetInteractor(
      TopScreenPresenter instance, SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
