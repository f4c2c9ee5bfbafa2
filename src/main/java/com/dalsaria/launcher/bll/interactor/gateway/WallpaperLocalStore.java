/*
 * Declares the local wallpaper collection store. Every method except removeWallpaperAsync is
 * synchronous and declares Exception, so callers must handle failures from reads, counts and
 * additions.
 */
package com.dalsaria.launcher.bll.interactor.gateway;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;

import java.util.List;

public interface WallpaperLocalStore {
    List<WallpaperCollectionBean> getWallpaperCollections() throws Exception;

    List<WallpaperBean> getWallpapers() throws Exception;

    boolean isWallpaperSaved(WallpaperBean wallpaperBean) throws Exception;

    int getWallpaperCount() throws Exception;

    /** Adds the wallpaper to the collection (removeWallpaperAsync takes it out again). */
    void addWallpaper(WallpaperBean wallpaperBean) throws Exception;

    void removeWallpaperAsync(WallpaperBean wallpaperBean);

}
