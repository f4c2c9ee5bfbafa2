/*
 * Supplies WallpaperDao for Dagger by forwarding the stored DbModule to
 * DbModule.provideWallpaperDao through the static provideWallpaperDao.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WallpaperDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class WallpaperDaoFactory implements Factory<WallpaperDao> {
  private final DbModule module;

  @Override
  public WallpaperDao get() {
    return getWallpaperDao();
  }

  public WallpaperDaoFactory(DbModule module) {
    this.module = module;
  }

  public WallpaperDao getWallpaperDao() {
    return provideWallpaperDao(module);
  }

  public static WallpaperDaoFactory create(DbModule module) {
    return new WallpaperDaoFactory(module);
  }

  public static WallpaperDao provideWallpaperDao(DbModule module) {
    // Each call asks the module again, giving a new WallpaperDaoImpl unless scoped outside; a null
    // would throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperDao());
  }
}
