/*
 * Single static setter the injector uses to write the ServerInteractor into a
 * TabMenuInteractorImpl.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class TabMenuMembersInjector {
  /**
   * Writes the httpInteractor field; the annotation string names xRequestCreator, but the body
   * decides the target.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.TabMenuInteractorImpl.xRequestCreator")
  public static void injectHttpInteractor(TabMenuInteractorImpl instance,
      ServerInteractor httpInteractor) {
    instance.httpInteractor = httpInteractor;
  }
}
