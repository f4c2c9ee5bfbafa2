package com.dalsaria.launcher.dal.db.config;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.application.DalManager;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.AppInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity_RORM;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference_RORM;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.Screensaver_RORM;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.db.pojo.Shortcut_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo_RORM;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel_RORM;

import java.util.HashMap;

/**
 * Supplies the database helper and the map from entity class to its _RORM instance for this app's
 * storage.
 */
public class DbConfig extends com.wangjie.rapidorm.b.b.b_2 {
    /**
     * Name of the database last switched to; null until bh has run once.
     */
    private String dbName;

    /**
     * Builds a new helper on every call; nothing is cached here.
     */
    @Override protected com.wangjie.rapidorm.b.d.b.a_2 bj(@NonNull String packageName) {
        return newDbHelper(packageName);
    }

    /**
     * Switching to the name already in use does nothing and returns false. Otherwise the name is
     * recorded first, then a fresh helper is handed over and yo() runs, so each new name rebuilds
     * the helper.
     */
    @Override public boolean bh(@NonNull String packageName) {
        if (packageName.equals(dbName)) {
            return false;
        }
        this.dbName = packageName;
        com.wangjie.rapidorm.b.b.a_2.yn().a(newDbHelper(packageName));
        com.wangjie.rapidorm.b.b.a_2.yn().yo();
        return true;
    }

    /**
     * Returns true whatever bh reports.
     */
    @Override public boolean mI() {
        bh(this.dbName);
        return true;
    }

    /**
     * The name is also the SQLite file name, opened at DbOpenHelper's default version 9.
     */
    protected com.wangjie.rapidorm.b.d.b.b_2 newDbHelper(@NonNull String packageName) {
        return new com.wangjie.rapidorm.b.d.b.b_2(new DbOpenHelper(DalManager.getInstance().getApplication(), packageName));
    }

    /**
     * Keys are entity classes and values their matching _RORM instances; putting a class twice
     * keeps only the later instance.
     */
    @Override protected void c(HashMap modelCacheMap) {
        modelCacheMap.put(Screensaver.class, new Screensaver_RORM());
        modelCacheMap.put(GlobalPreference.class, new GlobalPreference_RORM());
        modelCacheMap.put(Shortcut.class, new Shortcut_RORM());
        modelCacheMap.put(WallpaperTitleBean.class, new WallpaperTitleBean_RORM());
        modelCacheMap.put(WallpaperBean.class, new WallpaperBean_RORM());
        modelCacheMap.put(WallpaperOperationBean.class, new WallpaperOperationBean_RORM());
        modelCacheMap.put(WallpaperCollectionBean.class, new WallpaperCollectionBean_RORM());
        modelCacheMap.put(AppInfo.class, new AppInfo_RORM());
        modelCacheMap.put(FolderInfo.class, new FolderInfo_RORM());
        modelCacheMap.put(FastUploadFileInfo.class, new FastUploadFileInfo_RORM());
        modelCacheMap.put(WxTransmissionInfo.class, new WxTransmissionInfo_RORM());
        modelCacheMap.put(RecommendAppModel.class, new RecommendAppModel_RORM());
        modelCacheMap.put(BeautifulIconEntity.class, new BeautifulIconEntity_RORM());
    }
}
