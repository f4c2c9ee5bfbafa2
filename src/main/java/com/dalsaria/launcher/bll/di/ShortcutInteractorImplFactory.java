/*
 * Supplies the concrete ShortcutInteractorImpl, not an interface, for Dagger from the static
 * InteractorModule.provideShortcutInteractorImpl, so injection sites receive the implementation
 * type directly.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ShortcutInteractorImplFactory implements Factory<ShortcutInteractorImpl> {
  @Override
  public ShortcutInteractorImpl get() {
    return getShortcutInteractorImpl();
  }

  public ShortcutInteractorImpl getShortcutInteractorImpl() {
    return provideShortcutInteractorImpl();
  }

  /**
   * Since the factory holds no state, a single lazily created instance serves every create call,
   * and class initialization makes that happen only once.
   */
  private static final class InstanceHolder { 
    private static final ShortcutInteractorImplFactory INSTANCE = new ShortcutInteractorImplFactory();
  }

  public static ShortcutInteractorImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShortcutInteractorImpl provideShortcutInteractorImpl() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideShortcutInteractorImpl());
  }
}
