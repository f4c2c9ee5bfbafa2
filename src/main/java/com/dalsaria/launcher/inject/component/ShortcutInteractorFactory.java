/*
 * Supplies the TabMenuInteractor from InteractorModule.provideShortcutInteractor through the
 * Factory interface. get() goes via getShortcutInteractor to the static create, so each call
 * builds a fresh TabMenuInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.gateway.TabMenuInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ShortcutInteractorFactory implements Factory<TabMenuInteractor> {
  private InteractorModule interactorModule;

  public ShortcutInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public TabMenuInteractor get() {
    return getShortcutInteractor();
  }

  public TabMenuInteractor getShortcutInteractor() {
    return create(interactorModule);
  }

  public static TabMenuInteractor create(InteractorModule instance) {
    // Returns the provided object, not a factory; a null from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideShortcutInteractor());
  }
}
