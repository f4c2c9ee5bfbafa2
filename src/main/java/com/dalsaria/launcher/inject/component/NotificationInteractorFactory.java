/*
 * Supplies the ScreensaverGateway from InteractorModule.provideNotificationInteractor through the
 * Factory interface. get() passes through getNotificationInteractor to the static create, and
 * because the module method is unscoped, each call yields a new ScreensaverInteractorImpl.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class NotificationInteractorFactory implements Factory<ScreensaverGateway> {
  private InteractorModule interactorModule;

  public NotificationInteractorFactory(InteractorModule interactorModule) {
    this.interactorModule = interactorModule;
  }

  @Override
  public ScreensaverGateway get() {
    return getNotificationInteractor();
  }

  public ScreensaverGateway getNotificationInteractor() {
    return create(interactorModule);
  }

  public static ScreensaverGateway create(InteractorModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationInteractor());
  }
}
