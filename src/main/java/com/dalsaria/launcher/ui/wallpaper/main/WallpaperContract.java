/*
 * Groups the view and presenter callbacks for the wallpaper screens into one interface per role.
 * The settings activity implements TitleListView and receives a WallpaperPresenter whose getTitles
 * result fills its category list. The other interfaces declare what the wallpaper, collection,
 * live-wallpaper and path screens must show (lists, empty, error and loading states) or request.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperLiveSetVm;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface WallpaperContract {
    interface TitleListView extends BaseView {
        /**
         * The activity's implementation replaces its adapter list with the given titles and
         * redraws it.
         */
        void showTitles(List<WallpaperTitleBean> titles);
    }

    interface WallpaperPathCallback extends PresenterView {
        void onPathSelected(String path);
    }

    interface WallpaperFragmentView extends BaseView {
        void showWallpapers(List<WallpaperBeanVm> wallpapers);
        void appendWallpapers(List<WallpaperBeanVm> wallpapers);
        void onNewWallpapers(List<WallpaperBeanVm> wallpapers);
        void onDeleteResult(boolean success, int position);
        void startAutoRefresh(int timeSecond);
        void showLoadingState();
        void clearList();
        void showError(boolean showToast);
    }

    interface WallpaperFunctionView extends BaseView {
        void showWallpapers(List<WallpaperBeanVm> wallpapers);
        void showEmpty();
        void showError();
        void showLoading();
    }

    interface LiveWallpaperView extends BaseView {
        void showWallpapers(List<WallpaperLiveSetVm> liveSets);
        void showEmpty();
        void showError();
        void showLoading();
    }

    interface CollectionFragmentView extends BaseView {
        void showWallpapers(List<WallpaperBeanVm> wallpapers);
        void showEmpty();
        void showError();
        void showLoading();
        void removeItem(int position);
    }

    interface WallpaperPresenter extends PresenterView {
        /**
         * The activity uses these two separately: getTitles is read once at creation, while
         * refreshTitles is called at creation and again when the network returns while two or
         * fewer titles are listed.
         */
        void refreshTitles();
        List<WallpaperTitleBean> getTitles();
    }

    interface WallpaperListView extends PresenterView {
        void showLoading();
        void hideLoading();
        boolean isSelected();
        void showEmpty();
        void setTags(List<String> tags);
        void setWallpaper(WallpaperBean wallpaperBean, int requestCode);
    }

    interface WallpaperPathView extends PresenterView {
        void showPath(String path);
    }

    interface WallpaperItemView extends PresenterView {
        void requestCollections();
        void cancelCollection(int position, WallpaperBean wallpaperBean);
    }
}
