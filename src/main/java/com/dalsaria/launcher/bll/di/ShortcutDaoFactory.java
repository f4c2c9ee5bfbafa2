/*
 * Supplies ShortcutDao for Dagger by calling DbModule.provideShortcutDao on the module given to
 * create or the constructor.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.ShortcutDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ShortcutDaoFactory implements Factory<ShortcutDao> {
  private final DbModule module;

  @Override
  public ShortcutDao get() {
    return getShortcutDao();
  }

  public ShortcutDaoFactory(DbModule module) {
    this.module = module;
  }

  public ShortcutDao getShortcutDao() {
    return provideShortcutDao(module);
  }

  public static ShortcutDaoFactory create(DbModule module) {
    return new ShortcutDaoFactory(module);
  }

  public static ShortcutDao provideShortcutDao(DbModule module) {
    // No result is cached; each call returns a new ShortcutDaoImpl from the module, and a null
    // would throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideShortcutDao());
  }
}
