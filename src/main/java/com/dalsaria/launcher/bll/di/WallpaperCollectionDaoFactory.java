/*
 * Supplies WallpaperCollectionDao for Dagger; get and getWallpaperCollectionDao pass the stored
 * DbModule to the static provideWallpaperCollectionDao, which calls the module method and
 * null-checks it.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class WallpaperCollectionDaoFactory implements Factory<WallpaperCollectionDao> {
  /**
   * The same module object is reused on every call, since DbModule's provides methods need an
   * instance; a null module fails with NullPointerException on first use.
   */
  private final DbModule module;

  @Override
  public WallpaperCollectionDao get() {
    return getWallpaperCollectionDao();
  }

  public WallpaperCollectionDaoFactory(DbModule module) {
    this.module = module;
  }

  public WallpaperCollectionDao getWallpaperCollectionDao() {
    return provideWallpaperCollectionDao(module);
  }

  public static WallpaperCollectionDaoFactory create(DbModule module) {
    return new WallpaperCollectionDaoFactory(module);
  }

  public static WallpaperCollectionDao provideWallpaperCollectionDao(DbModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideWallpaperCollectionDao());
  }
}
