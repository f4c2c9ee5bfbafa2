package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.rxbus.RxBus;

public class ReNameAppEvent {
    private AppInfo appInfo;

    public ReNameAppEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public static void sendReNameEvent(AppInfo appInfo) {
        RxBus.get().post(new ReNameAppEvent(appInfo));
    }
}
