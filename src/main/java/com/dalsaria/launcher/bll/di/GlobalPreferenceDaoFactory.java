/*
 * Supplies GlobalPreferenceDao for Dagger: each get forwards the stored DbModule to the static
 * provideGlobalPreferenceDao, which invokes the module's provides method and null-checks it.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class GlobalPreferenceDaoFactory implements Factory<GlobalPreferenceDao> {
  /**
   * Needed because DbModule.provideGlobalPreferenceDao is an instance method; a null module would
   * fail with NullPointerException on the first get.
   */
  private final DbModule module;

  @Override
  public GlobalPreferenceDao get() {
    return getGlobalPreferenceDao();
  }

  public GlobalPreferenceDaoFactory(DbModule module) {
    this.module = module;
  }

  public GlobalPreferenceDao getGlobalPreferenceDao() {
    return provideGlobalPreferenceDao(module);
  }

  public static GlobalPreferenceDaoFactory create(DbModule module) {
    return new GlobalPreferenceDaoFactory(module);
  }

  public static GlobalPreferenceDao provideGlobalPreferenceDao(DbModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideGlobalPreferenceDao());
  }
}
