/*
 * Supplies the BeautifulIconGateway from InteractorModule.provideIconInteractor through the
 * Factory interface. get() goes through getIconInteractor to the static create, so each call
 * builds a new AppListInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.gateway.BeautifulIconGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class IconInteractorFactory implements Factory<BeautifulIconGateway> {
  private InteractorModule interactorModule;

  public IconInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public BeautifulIconGateway get() {
    return getIconInteractor();
  }

  public BeautifulIconGateway getIconInteractor() {
    return create(interactorModule);
  }

  public static BeautifulIconGateway create(InteractorModule instance) {
    // Despite its name, create returns the provided gateway, not a factory; a null from the module
    // raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIconInteractor());
  }
}
