/*
 * Supplies RecommendAppDao for Dagger by calling DbModule.provideRecommendAppDao on the module
 * stored at construction; get and getRecommendAppDao both go through the static
 * provideRecommendAppDao.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RecommendAppDaoFactory implements Factory<RecommendAppDao> {
  private final DbModule module;

  @Override
  public RecommendAppDao get() {
    return getRecommendAppDao();
  }

  public RecommendAppDaoFactory(DbModule module) {
    this.module = module;
  }

  public RecommendAppDao getRecommendAppDao() {
    return provideRecommendAppDao(module);
  }

  public static RecommendAppDaoFactory create(DbModule module) {
    // Unlike the stateless interactor factories, a new factory is built per call because each one
    // holds its module.
    return new RecommendAppDaoFactory(module);
  }

  public static RecommendAppDao provideRecommendAppDao(DbModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRecommendAppDao());
  }
}
