/*
 * Stores and queries saved wallpapers through two injected DAOs. Adding, checking, counting and
 * listing run synchronously and pass any checked exception to the caller, while removal alone is
 * wrapped in executeAction and run on the work scheduler without returning a result. Saved
 * collection entries come from wallpaperCollectionDao, while the WallpaperBean list of saved
 * wallpapers comes from wallpaperBeanDao.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.xfunc.func.XAction;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class WallpaperCollectionInteractorImpl extends BaseInteractor implements WallpaperLocalStore {

    /**
     * Backs add, remove, membership, count and the collection listing.
     */
    @Inject
    WallpaperCollectionDao wallpaperCollectionDao;

    /**
     * Used only by getWallpapers to read collected WallpaperBean rows.
     */
    @Inject
    WallpaperDao wallpaperBeanDao;

    public WallpaperCollectionInteractorImpl() {
        getDataManager().inject(this);
    }

    @Override
    public void addWallpaper(final WallpaperBean wallpaper) throws Exception {
        // Synchronous; a failing insert throws to the caller rather than being printed and
        // swallowed.
        wallpaperCollectionDao.addCollection(wallpaper);
    }

    @Override
    public void removeWallpaperAsync(final WallpaperBean wallpaper) {
        // The Disposable is ignored and no error callback is overridden, so a failed removal goes
        // only to CompatObserver's default handling.
        executeAction(new XAction() {
            @Override
            public void call() throws Throwable {
                wallpaperCollectionDao.removeCollection(wallpaper);
            }
        }).subscribeOn(SchedulerProvider.work()).subscribe(new CompatObserver<Void>() {
            @Override
            public void onNextCompat(Void result) {
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
            }
        });
    }

    @Override
    public boolean isWallpaperSaved(WallpaperBean wallpaper) throws Exception {
        return wallpaperCollectionDao.isCollected(wallpaper);
    }

    @Override
    public int getWallpaperCount() throws Exception {
        // Count comes from the collection table, the same one getWallpaperCollections lists.
        return wallpaperCollectionDao.count();
    }

    @Override
    public List<WallpaperCollectionBean> getWallpaperCollections() throws Exception {
        return wallpaperCollectionDao.findAll();
    }

    @Override
    public List<WallpaperBean> getWallpapers() throws Exception {
        // Reads from the wallpaper DAO rather than the collection DAO, so it returns WallpaperBean
        // rows instead of collection entries.
        return wallpaperBeanDao.findCollected();
    }
}
