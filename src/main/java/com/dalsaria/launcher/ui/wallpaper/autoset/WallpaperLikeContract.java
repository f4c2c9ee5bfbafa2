/*
 * Pairs the preference dialog's view, which receives the title list to display, with its
 * presenter, which loads that list and records a like toggle for one title.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface WallpaperLikeContract {
    interface WallpaperLikeContractView extends BaseView {
        void showWallpapers(List<WallpaperTitleBean> showData);
    }

    interface WallpaperLikeContractPresenter extends com.dalsaria.mvparchitecture.presenter.Presenter {
        void toggleLike(WallpaperTitleBean data);

        void loadWallpapers();
    }
}
