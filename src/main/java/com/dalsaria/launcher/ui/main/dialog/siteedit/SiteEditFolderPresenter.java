package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import javax.inject.Inject;

/**
 * Renames an app: the name is kept in the app's stored info, which the home screen's tiles show.
 */
public class SiteEditFolderPresenter extends BasePresenter implements SiteEditFolderContract.Presenter {

    @Inject
    FolderGateway searchInteractor;

    @Inject
    AppInfoInteractor appInfoInteractor;

    public SiteEditFolderPresenter(BaseView viewer) {
        getComponent().inject(this);
        bind(viewer);
    }

    @Override
    public void renameApp(AppInfo appInfo, String name) {
        AppInfo stored = appInfoInteractor.getAppInfoByPackage(appInfo.getPackageName());
        if (stored == null) {
            stored = appInfo;
        }
        stored.setAppName(name);
        appInfoInteractor.saveAppInfo(stored);
        UpdateRecyclerViewDataEvent.ResetAppEvent();
    }
}
