/*
 * Supplies FastUploadFileDao objects for Dagger; get and getFastUploadFileDao pass the stored
 * DbModule to the static provideFastUploadFileDao, which calls the module's provides method.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.FastUploadFileDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class FastUploadFileDaoFactory implements Factory<FastUploadFileDao> {
  private final DbModule module;

  @Override
  public FastUploadFileDao get() {
    return getFastUploadFileDao();
  }

  public FastUploadFileDaoFactory(DbModule module) {
    this.module = module;
  }

  public FastUploadFileDao getFastUploadFileDao() {
    return provideFastUploadFileDao(module);
  }

  public static FastUploadFileDaoFactory create(DbModule module) {
    return new FastUploadFileDaoFactory(module);
  }

  public static FastUploadFileDao provideFastUploadFileDao(DbModule module) {
    // Each call runs the module method again, so without an outer scope a new
    // FastUploadFileDaoImpl comes back every time; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFastUploadFileDao());
  }
}
