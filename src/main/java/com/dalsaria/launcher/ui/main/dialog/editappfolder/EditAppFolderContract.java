/*
 * Defines the two sides of the folder dialog's MVP pair. The presenter builds option lists or
 * changes stored folders, and the viewer receives lists through showFolders and hears about
 * completed changes through onFolderUpdated.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface EditAppFolderContract {
    interface Presenter extends com.dalsaria.mvparchitecture.presenter.Presenter {
        void loadFoldersWithNew();
        void loadDesktopFolders();
        void loadDefaultCategories();
        void loadAddAppOption();
        void loadFolderOptions();

        void deleteFolder(FolderInfo folderInfo);
        void renameFolder(FolderInfo folderInfo);
        void removeAppFromFolder(AppInfo appInfo);
        void updateAppEntry(String pkg, String category);

        /**
         * pkgList is a single string; the dialog passes one app's package name here.
         */
        void addAppToFolder(Integer folderId, String pkgList);
    }

    interface Viewer extends BaseView {
        void showFolders(List<FolderInfo> folderInfos);
        void onFolderUpdated(Integer folderId);
    }

}
