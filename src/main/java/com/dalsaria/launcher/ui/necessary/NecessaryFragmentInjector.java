package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.launcher.bll.interactor.gateway.RecommendAppGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class NecessaryFragmentInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.necessary.NecessaryPresenter.statisticsInteractor")
  public static void injectStatisticsInteractor(NecessaryPresenter instance, RecommendAppGateway statisticsInteractor) {
    instance.statisticsInteractor = statisticsInteractor;
  }
}
