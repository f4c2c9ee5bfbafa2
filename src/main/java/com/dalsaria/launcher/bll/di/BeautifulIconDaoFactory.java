/*
 * Supplies BeautifulIconDao objects for Dagger by forwarding to DbModule.provideBeautifulIconDao;
 * the instance path (get, getBeautifulIconDao) and the static provideBeautifulIconDao reach the
 * same module call.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BeautifulIconDaoFactory implements Factory<BeautifulIconDao> {
  /**
   * Kept because the DbModule provides methods are instance methods; create and the constructor
   * store it unchanged.
   */
  private final DbModule module;

  @Override
  public BeautifulIconDao get() {
    return getBeautifulIconDao();
  }

  public BeautifulIconDaoFactory(DbModule module) {
    this.module = module;
  }

  public BeautifulIconDao getBeautifulIconDao() {
    return provideBeautifulIconDao(module);
  }

  public static BeautifulIconDaoFactory create(DbModule module) {
    return new BeautifulIconDaoFactory(module);
  }

  public static BeautifulIconDao provideBeautifulIconDao(DbModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideBeautifulIconDao());
  }
}
