/*
 * Store for wallpaper category titles: replace a batch of titles, list all of them, or pick a
 * selected title and fall back to all.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;

import java.util.List;

public interface WallpaperTitleDao extends BaseDao<WallpaperTitleBean> {

    void saveTitles(List<WallpaperTitleBean> list) throws Exception;

    List<WallpaperTitleBean> findAll() throws Exception;

    List<WallpaperTitleBean> findSelectedOrAll();
}
