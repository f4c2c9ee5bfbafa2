/*
 * Pairs the edit-app dialog with its presenter. The dialog calls the four presenter operations,
 * and the presenter returns reloaded records through updateAppInfo.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface EditAppDialogContract {

    interface EditAppPresenter extends Presenter {
        void loadAppInfo(String packageName);

        void resetStartCount(AppInfo info);

        void toggleTopping(AppInfo info);

        void markUninstalling(String name);
    }

    interface EditAppViewer extends BaseView {
        void updateAppInfo(AppInfo appInfo);
    }
}
