/*
 * Records that a wallpaper was operated on. WallpaperDaoImpl.findOperated joins these records back
 * to wallpapers through their ids.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.dao.BaseDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean;

public interface WallpaperOperationDao extends BaseDao<WallpaperOperationBean> {
    void saveOperation(WallpaperBean wallpaperBean);
}
