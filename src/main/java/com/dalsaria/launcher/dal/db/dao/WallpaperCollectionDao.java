/*
 * Tracks which wallpapers are collected. It can add or remove a wallpaper, test whether one is
 * collected, count the collected ones and list them. Records are keyed by the wallpaper's id, or
 * by its download URL when there is no id, which matches the key WallpaperDaoImpl writes.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;

import java.util.List;

public interface WallpaperCollectionDao extends BaseDao<WallpaperCollectionBean> {
    void addCollection(WallpaperBean wallpaperBean) throws Exception;

    void removeCollection(WallpaperBean wallpaperBean) throws Exception;

    boolean isCollected(WallpaperBean wallpaperBean) throws Exception;

    int count() throws Exception;

    List<WallpaperCollectionBean> findAll() throws Exception;
}
