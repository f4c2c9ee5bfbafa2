package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;

import java.util.List;

/**
 * The latest versions of the installed apps the store knows, to count the available updates.
 */
public class UpdateCountResponse {
    private List<DalsariaAppInfo> appInfoList;

    public List<DalsariaAppInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<DalsariaAppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }
}
