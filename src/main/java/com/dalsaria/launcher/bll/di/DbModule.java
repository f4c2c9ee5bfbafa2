/*
 * Dagger module that binds each database DAO interface to its concrete implementation, creating it
 * with a no-argument constructor. All thirteen provides methods are instance methods marked
 * @Singleton, so the DAO factories must be handed a DbModule object, and a component keeps one DAO
 * per type rather than a fresh one per injection. The module holds no state of its own and no DAO
 * here depends on another, so the methods can run in any order.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.AppInfoDao;
import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileDao;
import com.dalsaria.launcher.dal.db.dao.FolderDao;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.dao.ShortcutDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.db.dao.WidgetDao;
import com.dalsaria.launcher.dal.db.dao.impl.AppInfoDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.BeautifulIconDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.FastUploadFileDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.FolderDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.GlobalPreferenceDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.RecommendAppDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.ScreensaverDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.ShortcutDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.WallpaperCollectionDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.WallpaperDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.WallpaperOperationDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.WallpaperTitleDaoImpl;
import com.dalsaria.launcher.dal.db.dao.impl.WidgetDaoImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DbModule {
    @Provides
    @Singleton
    public GlobalPreferenceDao provideGlobalPreferenceDao() {
        // Called directly, this returns a new GlobalPreferenceDaoImpl each time; reuse of one
        // instance comes from the @Singleton scope in the component, not from this method.
        return new GlobalPreferenceDaoImpl();
    }

    @Provides
    @Singleton
    public ShortcutDao provideShortcutDao() {
        return new ShortcutDaoImpl();
    }

    @Provides
    @Singleton
    public WallpaperTitleDao provideWallpaperTitleDao() {
        return new WallpaperTitleDaoImpl();
    }

    @Provides
    @Singleton
    public WallpaperDao provideWallpaperDao() {
        return new WallpaperDaoImpl();
    }

    @Provides
    @Singleton
    public WallpaperOperationDao provideWallpaperOperationDao() {
        return new WallpaperOperationDaoImpl();
    }

    @Provides
    @Singleton
    public WallpaperCollectionDao provideWallpaperCollectionDao() {
        return new WallpaperCollectionDaoImpl();
    }

    @Provides
    @Singleton
    public WidgetDao provideWidgetDao() {
        return new WidgetDaoImpl();
    }

    @Provides
    @Singleton
    public AppInfoDao provideAppInfoDao() {
        // Returning the interface type lets injection sites depend on AppInfoDao while this line
        // alone picks the implementation, so changing it changes every consumer at once.
        return new AppInfoDaoImpl();
    }

    @Provides
    @Singleton
    public FolderDao provideFolderDao() {
        return new FolderDaoImpl();
    }

    @Provides
    @Singleton
    public FastUploadFileDao provideFastUploadFileDao() {
        return new FastUploadFileDaoImpl();
    }

    @Provides
    @Singleton
    public ScreensaverDao provideScreensaverDao() {
        return new ScreensaverDaoImpl();
    }

    @Provides
    @Singleton
    public RecommendAppDao provideRecommendAppDao() {
        return new RecommendAppDaoImpl();
    }

    @Provides
    @Singleton
    public BeautifulIconDao provideBeautifulIconDao() {
        return new BeautifulIconDaoImpl();
    }
}
