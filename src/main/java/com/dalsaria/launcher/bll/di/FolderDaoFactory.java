/*
 * Supplies FolderDao objects for Dagger by routing every get through the static provideFolderDao,
 * which calls DbModule.provideFolderDao on the stored module.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.FolderDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class FolderDaoFactory implements Factory<FolderDao> {
  private final DbModule module;

  @Override
  public FolderDao get() {
    return getFolderDao();
  }

  public FolderDaoFactory(DbModule module) {
    this.module = module;
  }

  public FolderDao getFolderDao() {
    return provideFolderDao(module);
  }

  public static FolderDaoFactory create(DbModule module) {
    return new FolderDaoFactory(module);
  }

  public static FolderDao provideFolderDao(DbModule module) {
    // Fails with NullPointerException if the module ever returns null, which DbModule's new
    // FolderDaoImpl never does.
    return Preconditions.checkNotNullFromProvides(module.provideFolderDao());
  }
}
