/*
 * Supplies RecommendAppInteractor for Dagger from the static
 * InteractorModule.provideRecommendAppInteractor, so it holds no module and is shared as one
 * holder-created instance.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RecommendAppInteractorFactory implements Factory<RecommendAppInteractor> {
  @Override
  public RecommendAppInteractor get() {
    return getRecommendAppInteractor();
  }

  public RecommendAppInteractor getRecommendAppInteractor() {
    return provideRecommendAppInteractor();
  }

  /**
   * The nested class defers building INSTANCE until create is first called, and class
   * initialization runs once, so concurrent first calls get the same object.
   */
  private static final class InstanceHolder { 
    private static final RecommendAppInteractorFactory INSTANCE = new RecommendAppInteractorFactory();
  }

  public static RecommendAppInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendAppInteractor provideRecommendAppInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideRecommendAppInteractor());
  }
}
