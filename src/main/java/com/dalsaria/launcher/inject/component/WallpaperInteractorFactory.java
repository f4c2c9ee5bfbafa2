/*
 * Supplies the ShortcutGateway from InteractorModule.provideWallpaperInteractor through the
 * Factory interface. get() goes through getWallpaperInteractor to the static create, so each call
 * builds a new FirstScreenInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.gateway.ShortcutGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class WallpaperInteractorFactory implements Factory<ShortcutGateway> {
  private InteractorModule interactorModule;

  public WallpaperInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public ShortcutGateway get() {
    return getWallpaperInteractor();
  }

  public ShortcutGateway getWallpaperInteractor() {
    return create(interactorModule);
  }

  public static ShortcutGateway create(InteractorModule instance) {
    // Returns the gateway itself, not a factory; a null from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideWallpaperInteractor());
  }
}
