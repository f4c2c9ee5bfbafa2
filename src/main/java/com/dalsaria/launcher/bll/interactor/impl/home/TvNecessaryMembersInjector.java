/*
 * Static setters the injector uses to fill the request factory and Gson fields of a
 * TvNecessaryInteractorImpl; each is a plain assignment, so they can run in either order.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class TvNecessaryMembersInjector {
  /**
   * Provides the factory that getRecommendApps calls createClient on; a null here fails only when
   * that method runs.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.TvNecessaryInteractorImpl.xRequestCreator")
  public static void injectXRequestCreator(TvNecessaryInteractorImpl instance,
      RequestClientFactory xRequestCreator) {
    instance.xRequestCreator = xRequestCreator;
  }

  /**
   * Provides the Gson used to turn each list element into a RecommendAppBean.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.TvNecessaryInteractorImpl.gsonDecorator")
  public static void injectGsonDecorator(TvNecessaryInteractorImpl instance,
      Gson gsonDecorator) {
    instance.gsonDecorator = gsonDecorator;
  }
}
