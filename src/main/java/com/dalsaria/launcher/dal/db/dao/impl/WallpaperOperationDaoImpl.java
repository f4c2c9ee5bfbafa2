/*
 * Records that a wallpaper was operated on by upserting a WallpaperOperationBean with its id and
 * category. WallpaperDaoImpl.findOperated joins back to wallpapers through that id.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean;

public class WallpaperOperationDaoImpl extends BaseDaoImpl<WallpaperOperationBean> implements WallpaperOperationDao{
    public WallpaperOperationDaoImpl() {
        super(WallpaperOperationBean.class);
    }

    @Override
    public void saveOperation(WallpaperBean wallpaperBean) {
        WallpaperOperationBean operation = new WallpaperOperationBean();
        String id;
        // Uses the same key rule as the collection store: the id, else the download URL, else the
        // call does nothing.
        if (TextUtils.isEmpty(wallpaperBean.id)) {
            if (TextUtils.isEmpty(wallpaperBean.downloadUrl)) {
                return;
            } else {
                id = wallpaperBean.downloadUrl;
            }
        } else {
            id = wallpaperBean.getId();
        }
        operation.setId(id);
        // The category is stored alongside the key, but findOperated joins only on id.
        operation.setCategory(wallpaperBean.getCategory());
        try {
            // Failures are only logged, and the method returns normally either way.
            insertOrUpdate(operation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
