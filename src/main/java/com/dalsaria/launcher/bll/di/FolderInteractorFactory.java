/*
 * Supplies FolderInteractor for Dagger from the static InteractorModule.provideFolderInteractor;
 * holding no state, it is shared through one lazily built instance returned by create.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class FolderInteractorFactory implements Factory<FolderInteractor> {
  @Override
  public FolderInteractor get() {
    return getFolderInteractor();
  }

  public FolderInteractor getFolderInteractor() {
    return provideFolderInteractor();
  }

  private static final class InstanceHolder { 
    private static final FolderInteractorFactory INSTANCE = new FolderInteractorFactory();
  }

  public static FolderInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FolderInteractor provideFolderInteractor() {
    // No caching here: each get calls the module method again, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideFolderInteractor());
  }
}
