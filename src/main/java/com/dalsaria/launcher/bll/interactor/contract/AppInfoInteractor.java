/*
 * Contract for AppInfo records: fetch by package name or key, save, remove by key, and get all as
 * a LinkedHashMap, which iterates in insertion order.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;

import java.util.LinkedHashMap;

/**
 * 功能:AppInfo
 */
public interface AppInfoInteractor {

    AppInfo getAppInfoByPackage(String packageName);
    AppInfo getAppInfoByKey(String key);

    void saveAppInfo(final AppInfo appInfo);

    void removeAppInfo(String key);//移除app信息

    LinkedHashMap<String, AppInfo> getAppInfoMap();
}
