/*
 * Defines both sides of the site-edit dialog. The presenter loads pages of apps and records what
 * the user picks. The view receives the finished page groups through showGroups. In the
 * implementation, each of the three load methods ends with one showGroups call.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroupList;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import java.util.List;

public interface SiteEditContract {

    public interface SiteEditPresenter extends PresenterView {

        /**
         * In the implementation, type is the shortcut's slot index, not an entry type.
         */
        void addShortcut(AppInfoVm appInfo, int type);

        void loadAllApps(Context context);


        void loadFolderApps(FolderInfo folderInfo);


        void loadThirdPartyApps(FolderInfo folderInfo);

        void addAppToFolder(Integer folderId, String packageName);
    }


    public interface SiteEditView extends BaseView {

        void showGroups(List<AppInfoVmGroupList> pageGroups);
    }

}
