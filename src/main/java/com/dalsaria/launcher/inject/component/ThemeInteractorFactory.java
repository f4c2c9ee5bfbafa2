/*
 * Supplies the WallpaperRepository from InteractorModule.provideThemeInteractor through the
 * Factory interface. get() routes via getThemeInteractor to the static create, so each call
 * constructs a new WallpaperSettingInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ThemeInteractorFactory implements Factory<WallpaperRepository> {
  private InteractorModule interactorModule;

  public ThemeInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public WallpaperRepository get() {
    return getThemeInteractor();
  }

  public WallpaperRepository getThemeInteractor() {
    return create(interactorModule);
  }

  public static WallpaperRepository create(InteractorModule instance) {
    // Returns the repository itself rather than a factory; a null from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideThemeInteractor());
  }
}
