/*
 * Supplies the RecommendAppInteractor from InteractorModule.provideTaskInteractor through the
 * Factory interface. get() passes through getTaskInteractor to the static create, and since
 * nothing caches the result, each call yields a new RecommendAppModelInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class TaskInteractorFactory implements Factory<RecommendAppInteractor> {
  private InteractorModule interactorModule;

  public TaskInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public RecommendAppInteractor get() {
    return getTaskInteractor();
  }

  public RecommendAppInteractor getTaskInteractor() {
    return create(interactorModule);
  }

  public static RecommendAppInteractor create(InteractorModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTaskInteractor());
  }
}
