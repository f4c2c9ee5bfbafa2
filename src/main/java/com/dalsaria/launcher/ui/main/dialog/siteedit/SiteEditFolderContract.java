package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.presenter.PresenterView;

/**
 * Contract of the dialog that renames an app on the home screen.
 */
public interface SiteEditFolderContract {

    interface Presenter extends PresenterView {
        /**
         * Stores name as the app's name on the home screen, which then reloads its tiles.
         */
        void renameApp(AppInfo appInfo, String name);
    }
}
