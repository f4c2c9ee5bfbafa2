/*
 * Supplies WallpaperOperationDao for Dagger: the instance path through get and
 * getWallpaperOperationDao and the static provideWallpaperOperationDao all end in
 * DbModule.provideWallpaperOperationDao.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class WallpaperOperationDaoFactory implements Factory<WallpaperOperationDao> {
  private final DbModule module;

  @Override
  public WallpaperOperationDao get() {
    return getWallpaperOperationDao();
  }

  public WallpaperOperationDaoFactory(DbModule module) {
    this.module = module;
  }

  public WallpaperOperationDao getWallpaperOperationDao() {
    return provideWallpaperOperationDao(module);
  }

  public static WallpaperOperationDaoFactory create(DbModule module) {
    // A fresh factory per call, unlike the shared instances of the stateless interactor factories,
    // because each one binds to the given module.
    return new WallpaperOperationDaoFactory(module);
  }

  public static WallpaperOperationDao provideWallpaperOperationDao(DbModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperOperationDao());
  }
}
