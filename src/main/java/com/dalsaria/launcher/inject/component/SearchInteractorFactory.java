/*
 * Supplies the FolderGateway from InteractorModule.provideSearchInteractor through the Factory
 * interface. get() runs getSearchInteractor and then the static create, so every call constructs a
 * new SiteEditInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SearchInteractorFactory implements Factory<FolderGateway> {
  private InteractorModule interactorModule;

  public SearchInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public FolderGateway get() {
    return getSearchInteractor();
  }

  public FolderGateway getSearchInteractor() {
    return create(interactorModule);
  }

  public static FolderGateway create(InteractorModule instance) {
    // Returns the gateway itself rather than a factory; a null from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchInteractor());
  }
}
