/*
 * Static setters the injector uses to write the two wallpaper DAOs into a
 * WallpaperCollectionInteractorImpl, one plain assignment each.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperCollectionMembersInjector {
  /**
   * Fills wallpaperCollectionDao, which every method except getWallpapers depends on; the
   * annotation spells the field differently from the body.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperCollectionInteractorImpl.mWallpaperColltionDao")
  public static void injectWallpaperCollectionDao(WallpaperCollectionInteractorImpl instance,
      WallpaperCollectionDao wallpaperCollectionDao) {
    instance.wallpaperCollectionDao = wallpaperCollectionDao;
  }

  /**
   * Fills wallpaperBeanDao, read only by getWallpapers.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperCollectionInteractorImpl.mWallpaperBeanDao")
  public static void injectWallpaperBeanDao(WallpaperCollectionInteractorImpl instance,
      WallpaperDao wallpaperBeanDao) {
    instance.wallpaperBeanDao = wallpaperBeanDao;
  }
}
