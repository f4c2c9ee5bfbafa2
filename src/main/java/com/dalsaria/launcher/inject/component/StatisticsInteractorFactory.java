/*
 * Supplies the RecommendAppGateway from InteractorModule.provideStatisticsInteractor through the
 * Factory interface. get() runs getStatisticsInteractor and then the static create, and because
 * the binding is unscoped, every call yields a new TvNecessaryInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.gateway.RecommendAppGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class StatisticsInteractorFactory implements Factory<RecommendAppGateway> {
  private InteractorModule interactorModule;

  public StatisticsInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public RecommendAppGateway get() {
    return getStatisticsInteractor();
  }

  public RecommendAppGateway getStatisticsInteractor() {
    return create(interactorModule);
  }

  public static RecommendAppGateway create(InteractorModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStatisticsInteractor());
  }
}
