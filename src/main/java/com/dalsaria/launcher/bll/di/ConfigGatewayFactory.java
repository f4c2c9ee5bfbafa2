/*
 * Supplies ConfigGateway for Dagger from the static InteractorModule.provideConfigGateway, so it
 * needs no module object and one shared factory instance serves all callers.
 */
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
    return provideConfigGateway();
  }

  /**
   * Holder idiom: INSTANCE is built when create first touches this class, and JVM class
   * initialization makes that happen once even across threads.
   */
  private static final class InstanceHolder { 
    private static final ConfigGatewayFactory INSTANCE = new ConfigGatewayFactory();
  }

  public static ConfigGatewayFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigGateway provideConfigGateway() {
    return Preconditions.checkNotNullFromProvides(InteractorModule.provideConfigGateway());
  }
}
