/*
 * Hands out BeautifulIconInteractor objects through Dagger's Factory interface. get() goes through
 * createBeautifulIconInteractor() to the static provideBeautifulIconInteractor(), which calls
 * InteractorModule and throws NullPointerException if it returns null. Neither this class nor the
 * module method keeps an instance, so each call yields a new BeautifulIconLocalInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BeautifulIconInteractorFactory implements Factory<BeautifulIconInteractor> {
  @Override
  public BeautifulIconInteractor get() {
    return createBeautifulIconInteractor();
  }

  public BeautifulIconInteractor createBeautifulIconInteractor() {
    return provideBeautifulIconInteractor();
  }

  public static BeautifulIconInteractorFactory getInstance() {
    return BeautifulIconInteractorFactory.InstanceHolder.INSTANCE;
  }

  public static BeautifulIconInteractor provideBeautifulIconInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideBeautifulIconInteractor());
  }

  /**
   * The one shared factory is created on the first getInstance() call.
   */
  private static final class InstanceHolder {
    private static final BeautifulIconInteractorFactory INSTANCE = new BeautifulIconInteractorFactory();
  }
}
