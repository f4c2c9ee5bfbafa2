/*
 * Supplies PreferenceInteractor for Dagger from the static
 * InteractorModule.providePreferenceInteractor; with no fields, one instance built lazily in
 * InstanceHolder is returned by every create call.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class PreferenceInteractorFactory implements Factory<PreferenceInteractor> {
  @Override
  public PreferenceInteractor get() {
    return getPreferenceInteractor();
  }

  public PreferenceInteractor getPreferenceInteractor() {
    return providePreferenceInteractor();
  }

  private static final class InstanceHolder { 
    private static final PreferenceInteractorFactory INSTANCE = new PreferenceInteractorFactory();
  }

  public static PreferenceInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreferenceInteractor providePreferenceInteractor() {
    // Returns whatever the module method gives on each call, or throws NullPointerException if
    // that is null; reuse of one interactor depends on the caller's scope.
    return Preconditions.checkNotNullFromProvides(InteractorModule.providePreferenceInteractor());
  }
}
