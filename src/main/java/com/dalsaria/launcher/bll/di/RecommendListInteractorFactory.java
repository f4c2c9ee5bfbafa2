/*
 * Supplies RecommendListInteractor for Dagger; get and getRecommendListInteractor call the static
 * provideRecommendListInteractor, which asks InteractorModule.provideRecommendListInteractor and
 * null-checks the result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RecommendListInteractorFactory implements Factory<RecommendListInteractor> {
  @Override
  public RecommendListInteractor get() {
    return getRecommendListInteractor();
  }

  public RecommendListInteractor getRecommendListInteractor() {
    return provideRecommendListInteractor();
  }

  private static final class InstanceHolder { 
    private static final RecommendListInteractorFactory INSTANCE = new RecommendListInteractorFactory();
  }

  /**
   * Always returns the same factory object, which works because the factory keeps no state; the
   * interactor itself is fetched anew on each get.
   */
  public static RecommendListInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendListInteractor provideRecommendListInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideRecommendListInteractor());
  }
}
