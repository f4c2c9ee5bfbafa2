/*
 * Pairs the view and presenter interfaces of the wallpaper preview screen; the presenter takes
 * requests carrying a list position and reports back through View2 with that same position.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

public interface WallpaperPreviewContract {

    interface View2 extends com.dalsaria.launcher.ui.base.presenter.ViewerView {
        /**
         * 壁纸改变
         */
        void onWallpaperChanged();

        /**
         * 添加成功
         *
         * @param bean WallpaperBean
         */
        void onCollectAdded(int index, WallpaperBean bean);

        /**
         * Sets the collected flag for the item at index: false after a removal, or the looked-up
         * state after a query.
         */
        void setCollected(int index, Boolean bean);
    }

    interface Presenter extends com.dalsaria.launcher.ui.base.presenter.PresenterView {

        void applyWallpaper(WallpaperBean bean);

        void toggleCollection(int position, WallpaperBean bean);

        void queryCollection(int position, WallpaperBean bean);
    }

}
