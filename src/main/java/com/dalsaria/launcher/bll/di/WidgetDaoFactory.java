/*
 * Supplies WidgetDao for Dagger by forwarding the stored DbModule to DbModule.provideWidgetDao via
 * the static provideWidgetDao.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WidgetDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class WidgetDaoFactory implements Factory<WidgetDao> {
  private final DbModule module;

  @Override
  public WidgetDao get() {
    return getWidgetDao();
  }

  public WidgetDaoFactory(DbModule module) {
    this.module = module;
  }

  public WidgetDao getWidgetDao() {
    return provideWidgetDao(module);
  }

  public static WidgetDaoFactory create(DbModule module) {
    return new WidgetDaoFactory(module);
  }

  public static WidgetDao provideWidgetDao(DbModule module) {
    // Each call builds a new WidgetDaoImpl through the module; reuse of one DAO relies on the
    // @Singleton scope applied outside this factory.
    return Preconditions.checkNotNullFromProvides(module.provideWidgetDao());
  }
}
