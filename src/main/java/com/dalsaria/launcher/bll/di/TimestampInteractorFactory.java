/*
 * Supplies TimestampInteractor for Dagger via the static
 * InteractorModule.provideTimestampInteractor; create returns one shared factory built lazily in
 * InstanceHolder.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class TimestampInteractorFactory implements Factory<TimestampInteractor> {
  @Override
  public TimestampInteractor get() {
    return getTimestampInteractor();
  }

  public TimestampInteractor getTimestampInteractor() {
    return provideTimestampInteractor();
  }

  private static final class InstanceHolder { 
    private static final TimestampInteractorFactory INSTANCE = new TimestampInteractorFactory();
  }

  public static TimestampInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimestampInteractor provideTimestampInteractor() {
    // Not cached here: two get calls reach the module twice, so sharing one interactor depends on
    // the caller's scope; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideTimestampInteractor());
  }
}
