package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.gateway.ConfigGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ConfigGatewayFactory implements Factory<ConfigGateway> {
  @Override
  public ConfigGateway get() {
    return getConfigGateway();
  }

  public ConfigGateway getConfigGateway() {
    return provideAppInteractor();
  }

  private static final class InstanceHolder { 
    private static final ConfigGatewayFactory INSTANCE = new ConfigGatewayFactory();
  }

  public static ConfigGatewayFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Named after InteractorModule.provideAppInteractor, which it calls, though the type provided is
   * ConfigGateway.
   */
  public static ConfigGateway provideAppInteractor() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideAppInteractor());
  }
}
