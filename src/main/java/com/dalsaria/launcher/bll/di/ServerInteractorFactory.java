/*
 * Supplies ServerInteractor for Dagger from the static InteractorModule.provideServerInteractor;
 * the class has no fields, so create hands back one shared instance.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ServerInteractorFactory implements Factory<ServerInteractor> {
  @Override
  public ServerInteractor get() {
    return getServerInteractor();
  }

  public ServerInteractor getServerInteractor() {
    return provideServerInteractor();
  }

  private static final class InstanceHolder { 
    private static final ServerInteractorFactory INSTANCE = new ServerInteractorFactory();
  }

  public static ServerInteractorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServerInteractor provideServerInteractor() {
    // The null check turns a null module result into a NullPointerException at injection time
    // rather than a later failure in the caller.
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideServerInteractor());
  }
}
