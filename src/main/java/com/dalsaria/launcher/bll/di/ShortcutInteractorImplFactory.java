package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds the concrete ShortcutInteractorImpl, not a contract interface, so an injection of an
 * interface type is not served by this factory.
 */
@DaggerGenerated
public final class ShortcutInteractorImplFactory implements Factory<ShortcutInteractorImpl> {
  @Override
  public ShortcutInteractorImpl get() {
    return getShortcutInteractorImpl();
  }

  public ShortcutInteractorImpl getShortcutInteractorImpl() {
    return provideUserInteractor();
  }

  private static final class InstanceHolder { 
    private static final ShortcutInteractorImplFactory INSTANCE = new ShortcutInteractorImplFactory();
  }

  public static ShortcutInteractorImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The name matches InteractorModule.provideUserInteractor, the method it calls.
   */
  public static ShortcutInteractorImpl provideUserInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideUserInteractor());
  }
}
