/*
 * Supplies the PathProvider binding for Dagger from FilesCatalogModule.provideFilesCatalog; the
 * class and method names say files catalog, but the type handed out is PathProvider.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.storage.PathProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class FilesCatalogFactory implements Factory<PathProvider> {
  private final FilesCatalogModule module;

  @Override
  public PathProvider get() {
    return getFilesCatalog();
  }

  public FilesCatalogFactory(FilesCatalogModule module) {
    this.module = module;
  }

  public PathProvider getFilesCatalog() {
    return provideFilesCatalog(module);
  }

  public static FilesCatalogFactory create(FilesCatalogModule module) {
    return new FilesCatalogFactory(module);
  }

  /**
   * provideFilesCatalog is package-private in the module, which works only because this factory
   * shares its package; the result is null-checked before return.
   */
  public static PathProvider provideFilesCatalog(FilesCatalogModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideFilesCatalog());
  }
}
