/*
 * Keeps collection records keyed by wallpaper id, each storing the id and category in a
 * WallpaperCollectionBean. addCollection upserts a record, removeCollection deletes by id,
 * isCollected tests whether a row has that id, and count and findAll read the whole table.
 */
package com.dalsaria.launcher.dal.db.dao.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;
import com.wangjie.rapidorm.core.builder.Where;

import java.util.List;

public class WallpaperCollectionDaoImpl extends BaseDaoImpl<WallpaperCollectionBean> implements WallpaperCollectionDao {
    public WallpaperCollectionDaoImpl() {
        super(WallpaperCollectionBean.class);
    }

    @Override
    public void addCollection(WallpaperBean wallpaperBean) throws Exception {
        WallpaperCollectionBean collection = new WallpaperCollectionBean();
        String id;
        // The key is the id when present, otherwise the download URL; with neither, nothing is
        // stored. This matches saveWithIds in WallpaperDaoImpl, which writes the URL into the id,
        // so the id subquery in findCollected lines up.
        if (TextUtils.isEmpty(wallpaperBean.id)) {
            if (TextUtils.isEmpty(wallpaperBean.downloadUrl)) {
                return;
            } else {
                id = wallpaperBean.downloadUrl;
            }
        } else {
            id = wallpaperBean.getId();
        }
        // Only the key and category are stored; other wallpaper fields stay in the WallpaperBean
        // table.
        collection.setId(id);
        collection.setCategory(wallpaperBean.getCategory());
        insertOrUpdate(collection);
    }

    @Override
    public void removeCollection(WallpaperBean wallpaperBean) throws Exception {
        // Uses getId() with no URL fallback, so a record added under the download URL is matched
        // only when the bean's id field already holds that URL.
        deleteBuilder().setWhere(Where.eq("id", wallpaperBean.getId())).delete();
    }

    @Override
    public boolean isCollected(WallpaperBean wallpaperBean) throws Exception {
        // A null first result means no record has this id.
        return queryBuilder().setWhere(Where.eq("id", wallpaperBean.getId())).queryFirst() != null;
    }

    @Override
    public int count() throws Exception {
        // Counts by loading every row and taking the size of the list.
        return queryAll().size();
    }

    @Override
    public List<WallpaperCollectionBean> findAll() throws Exception {
        return queryAll();
    }
}
