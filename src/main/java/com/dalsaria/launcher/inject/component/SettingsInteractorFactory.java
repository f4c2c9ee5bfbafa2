/*
 * Supplies the WallpaperLocalStore from InteractorModule.provideSettingsInteractor through the
 * Factory interface. get() routes through getSettingsInteractor to the static create, and since
 * nothing caches the result, each call yields a new WallpaperCollectionInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SettingsInteractorFactory implements Factory<WallpaperLocalStore> {
  private InteractorModule interactorModule;

  public SettingsInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public WallpaperLocalStore get() {
    return getSettingsInteractor();
  }

  public WallpaperLocalStore getSettingsInteractor() {
    return create(interactorModule);
  }

  public static WallpaperLocalStore create(InteractorModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsInteractor());
  }
}
