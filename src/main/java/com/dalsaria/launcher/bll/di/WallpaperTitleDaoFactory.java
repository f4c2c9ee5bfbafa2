/*
 * Supplies WallpaperTitleDao for Dagger by calling DbModule.provideWallpaperTitleDao on the module
 * stored at construction.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class WallpaperTitleDaoFactory implements Factory<WallpaperTitleDao> {
  private final DbModule module;

  @Override
  public WallpaperTitleDao get() {
    return getWallpaperTitleDao();
  }

  public WallpaperTitleDaoFactory(DbModule module) {
    this.module = module;
  }

  public WallpaperTitleDao getWallpaperTitleDao() {
    return provideWallpaperTitleDao(module);
  }

  public static WallpaperTitleDaoFactory create(DbModule module) {
    return new WallpaperTitleDaoFactory(module);
  }

  public static WallpaperTitleDao provideWallpaperTitleDao(DbModule module) {
    // No caching in this class: each call yields a new WallpaperTitleDaoImpl from the module, and
    // a null return throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperTitleDao());
  }
}
