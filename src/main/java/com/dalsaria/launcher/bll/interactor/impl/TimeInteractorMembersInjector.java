/*
 * Static setters assign the three dependencies of TimeInteractorImpl, each to the field of the
 * same name, with no null check.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;

@DaggerGenerated
public final class TimeInteractorMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.TimeInteractorImpl.httpInteractor")
  public static void injectHttpInteractor(
      TimeInteractorImpl instance, ServerInteractor httpInteractor) {
    // This interactor's getIconUrl is where getServerTime reads the server time from.
    instance.httpInteractor = httpInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.TimeInteractorImpl.globalInteractor")
  public static void injectGlobalInteractor(TimeInteractorImpl instance,
      PreferenceInteractor globalInteractor) {
    // getStartTime writes SERVER_TIME through this interactor.
    instance.globalInteractor = globalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.TimeInteractorImpl.cacheInteractor")
  public static void injectCacheInteractor(TimeInteractorImpl instance,
      SystemInteractor cacheInteractor) {
    // getEndTime reads SERVER_TIME through this interactor, both before the stream starts and on
    // each tick.
    instance.cacheInteractor = cacheInteractor;
  }
}
