/*
 * Pairs the auto-wallpaper presenter contract with its view contract; AutoWallpaperPresenter
 * implements the first and pushes beans into the second.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public class AutoWallpaperContract {

    public interface AutoWallpaperPresenterContract extends Presenter {
        void loadWallpaperCache();

        void startRefreshTimer();

        boolean isWallpaperAvailable();

        void refreshWallpaper();

        void setAutoRefresh(boolean isAutoRefresh);
    }

    /**
     * Having no modifier inside a class makes this package-private, so only code in this package
     * can implement it or cast to it.
     */
    interface AutoWallpaperViewContract extends BaseView {

        void setWallpaperBean(WallpaperBean bean);

        boolean isViewActive();

    }
}
