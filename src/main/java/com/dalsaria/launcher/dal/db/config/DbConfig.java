/*
 * Connects the RapidORM framework to this app's SQLite database by supplying open helpers built
 * around DbOpenHelper and by registering the table mapping of each persisted model class.
 * switchDatabase and resetDatabase both build a new helper, hand it to the RapidORMManager
 * singleton and open it. dbName is the state they share, so resetDatabase can only rebuild once
 * switchDatabase has recorded a name. The string passed as packageName is used as the database
 * name of the helper.
 */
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

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.connection.RapidORMConnection;
import com.wangjie.rapidorm.core.connection.RapidORMManager;
import com.wangjie.rapidorm.core.delegate.openhelper.OpenHelperDelegate;
import com.wangjie.rapidorm.core.delegate.openhelper.SQLiteOpenHelperDelegate;

import java.util.HashMap;

public class DbConfig extends RapidORMConnection {
    /**
     * Name of the database last switched to; null until switchDatabase has run once.
     */
    private String dbName;

    /**
     * Builds a helper without recording dbName, so if only this path has run, resetDatabase still
     * returns false.
     */
    @Override protected OpenHelperDelegate getRapidORMDatabaseOpenHelper(@NonNull String packageName) {
        return newDbHelper(packageName);
    }

    /**
     * Switching to the name already in use does nothing and returns false. Otherwise the name is
     * recorded first, then a fresh helper is handed over and opened, so each new name rebuilds
     * the helper.
     */
    @Override public boolean switchDatabase(@NonNull String packageName) {
        // dbName may be null but packageName is not, so the first call always goes on; for example
        // switch("a") gives true, switch("a") again gives false, then switch("b") gives true.
        if (packageName.equals(dbName)) {
            return false;
        }
        this.dbName = packageName;
        RapidORMManager.getInstance().setOpenHelper(newDbHelper(packageName));
        RapidORMManager.getInstance().openDatabase();
        return true;
    }

    /**
     * Hands over and opens a fresh helper for the current name and returns true; returns false
     * if no name has been switched to yet.
     */
    @Override public boolean resetDatabase() {
        if (this.dbName == null) {
            return false;
        }
        RapidORMManager.getInstance().setOpenHelper(newDbHelper(this.dbName));
        RapidORMManager.getInstance().openDatabase();
        return true;
    }

    /**
     * Both switch and reset build through this method, so an override changes both; the
     * two-argument DbOpenHelper constructor fixes the schema version at 9 and uses the application
     * context taken from DalManager.
     */
    protected SQLiteOpenHelperDelegate newDbHelper(@NonNull String packageName) {
        return new SQLiteOpenHelperDelegate(new DbOpenHelper(DalManager.getInstance().getApplication(), packageName));
    }

    /**
     * Thirteen model classes each map to their generated _RORM table config; a model class not put
     * here gets no entry in the map the framework is given.
     */
    @Override protected void registerTableConfigMapper(HashMap<Class<?>, TableConfig<?>> modelCacheMap) {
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
