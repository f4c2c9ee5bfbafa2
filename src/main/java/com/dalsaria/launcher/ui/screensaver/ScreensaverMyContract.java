/*
 * Connects the wallpaper list screen with its presenter. The presenter loads, refreshes, pages,
 * applies, selects and removes wallpapers. It sends results back through View2, either as lists of
 * WallpaperBeanVm or as changes to single items.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface ScreensaverMyContract {

    interface View2 extends BaseView {
        void showWallpapers(List<WallpaperBeanVm> wallpapers);

        void showMoreWallpapers(List<WallpaperBeanVm> wallpapers);

        /**
         * These per-item callbacks take an index or position, so the view can update one row
         * without redrawing the list.
         */
        void setItemChecked(Boolean check, int index);

        void setItemSelected(Boolean check, int index);

        void setItemDeleted(boolean isDeleted, int position);

        void showPageCount(int pageCount);
    }

    interface Presenter extends com.dalsaria.mvparchitecture.presenter.Presenter {
        void loadWallpapers();

        void refreshWallpapers();

        void applyWallpaper(WallpaperBean wallpaper, int index);

        /**
         * Wallpapers to remove are passed as strings, not as WallpaperBean objects.
         */
        void removeWallpapers(List<String> removes);

        void loadMoreWallpapers();

        void selectWallpaper(WallpaperBean wallpaper, int index);

        void selectWallpaperVm(WallpaperBeanVm wallpaper, int index);

        boolean isSelectionMode();
    }
}
