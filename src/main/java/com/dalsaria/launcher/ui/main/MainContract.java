/*
 * Pairs the two sides of the main screen: MainView is what the presenter offers (search, opening
 * apps and folders, silence and download-watch controls), and MainItemView is what the screen must
 * show back.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface MainContract {
    interface MainView extends PresenterView
    {
        void search(String input);
        void openApp(GeneralItem generalItem);
        void openOrInstallApp(GeneralItem generalItem);
        void openFolder(GeneralItem generalItem);
        void editFolder(GeneralItem generalItem);
        Boolean isSilenceEnabled();
        void unregisterDownloadWatcher();
        void openSettings();
        void registerDownloadWatcher();
        boolean isSilenceOn();
        void startHourlyCheck();
        void loadSilenceInfo();
    }
    /**
     * MainPresenter casts its BaseView to this type, so any screen passed to it must implement
     * these four display calls.
     */
    interface MainItemView extends BaseView
    {
        void showAppInfo(AppInfo info, int inc);
        void showInstalledApp(final AppInfo info);
        void showFolderInfo(FolderInfo folderInfo);
        void showFolderEditor(FolderInfo folderInfo);
    }
}
