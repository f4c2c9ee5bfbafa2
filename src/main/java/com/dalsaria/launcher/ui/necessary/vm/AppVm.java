package com.dalsaria.launcher.ui.necessary.vm;

import com.dalsaria.launcher.bll.vm.BaseViewModel;
import com.dalsaria.launcher.dal.http.pojo.AppDemoBean;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalsaria.library.utils.AppUtils;

/**
 * A recommended app on a tile, with its download state: the status and percent shown, and the
 * app's own title to show again once the download is done.
 */
public class AppVm extends BaseViewModel<AppDemoBean> {
    public DownloadStatus downloadStatus = DownloadStatus.idle;
    public int progress;
    public String appName;
    public String originalTitle;

    public AppVm(AppDemoBean innerBean) {
        super(innerBean);
    }

    public boolean isInstalled() {
        return getModel() != null && AppUtils.isAppInstalled(getModel().getPackname());
    }
}
