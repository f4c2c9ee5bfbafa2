/*
 * Supplies SharedPreferencesHelper for Dagger from AppModule.provideGeneralFile;
 * getSharedPreferencesHelper and the static provideGeneralFile differ in name only, both reaching
 * that module method.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.library.utils.SharedPreferencesHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class SharedPreferencesHelperFactory implements Factory<SharedPreferencesHelper> {
  private final AppModule module;

  @Override
  public SharedPreferencesHelper get() {
    return getSharedPreferencesHelper();
  }

  public SharedPreferencesHelperFactory(AppModule module) {
    this.module = module;
  }

  public SharedPreferencesHelper getSharedPreferencesHelper() {
    return provideGeneralFile(module);
  }

  public static SharedPreferencesHelperFactory create(AppModule module) {
    return new SharedPreferencesHelperFactory(module);
  }

  public static SharedPreferencesHelper provideGeneralFile(AppModule module) {
    // Each call builds a new helper for the general_file name; sharing one helper relies on the
    // @Singleton scope outside this factory.
    return Preconditions.checkNotNullFromProvides(module.provideGeneralFile());
  }
}
