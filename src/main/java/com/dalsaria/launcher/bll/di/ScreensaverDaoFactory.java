/*
 * Supplies ScreensaverDao for Dagger by forwarding the stored DbModule to
 * DbModule.provideScreensaverDao via the static provideScreensaverDao.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ScreensaverDaoFactory implements Factory<ScreensaverDao> {
  private final DbModule module;

  @Override
  public ScreensaverDao get() {
    return getScreensaverDao();
  }

  public ScreensaverDaoFactory(DbModule module) {
    this.module = module;
  }

  public ScreensaverDao getScreensaverDao() {
    return provideScreensaverDao(module);
  }

  public static ScreensaverDaoFactory create(DbModule module) {
    return new ScreensaverDaoFactory(module);
  }

  public static ScreensaverDao provideScreensaverDao(DbModule module) {
    // Without an outer scope each call creates a new ScreensaverDaoImpl; a null from the module
    // would throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideScreensaverDao());
  }
}
