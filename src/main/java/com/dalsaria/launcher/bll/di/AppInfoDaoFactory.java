/*
 * Hands out AppInfoDao objects for Dagger: get, getAppInfoDao and the static provideAppInfoDao all
 * end in DbModule.provideAppInfoDao, and this class caches nothing.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.AppInfoDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class AppInfoDaoFactory implements Factory<AppInfoDao> {
  private final DbModule module;

  @Override
  public AppInfoDao get() {
    return getAppInfoDao();
  }

  public AppInfoDaoFactory(DbModule module) {
    this.module = module;
  }

  public AppInfoDao getAppInfoDao() {
    return provideAppInfoDao(module);
  }

  public static AppInfoDaoFactory create(DbModule module) {
    return new AppInfoDaoFactory(module);
  }

  public static AppInfoDao provideAppInfoDao(DbModule module) {
    // A null return from the module method fails here with a NullPointerException instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.provideAppInfoDao());
  }
}
