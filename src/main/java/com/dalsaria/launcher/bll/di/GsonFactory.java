/*
 * Supplies the Gson binding for Dagger by forwarding to GsonModule.provideGson, reachable from
 * here only because that method is package-private in the same package.
 */
package com.dalsaria.launcher.bll.di;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class GsonFactory implements Factory<Gson> {
  private final GsonModule module;

  @Override
  public Gson get() {
    return getGson();
  }

  public GsonFactory(GsonModule module) {
    this.module = module;
  }

  public Gson getGson() {
    return provideGson(module);
  }

  public static GsonFactory create(GsonModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(GsonModule module) {
    // Unscoped use of this yields a new default Gson per call.
    return Preconditions.checkNotNullFromProvides(module.provideGson());
  }
}
