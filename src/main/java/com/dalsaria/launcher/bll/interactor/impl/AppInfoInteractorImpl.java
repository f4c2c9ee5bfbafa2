/*
 * Implements the app-info interactor on an injected AppInfoDao, keyed by package name. The DAO
 * reads run synchronously and turn exceptions into null, and getAppInfoMap builds a package-name
 * map from the full list. Saves run on the database scheduler, while removal runs on the caller's
 * thread. getAppInfoByKey touches no storage and only builds a fresh record.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.dal.db.dao.AppInfoDao;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 应用的操作都是基于包名来操作
 * 应用的信息：名称、包名、启动次数
 */

public class AppInfoInteractorImpl extends BaseInteractor implements AppInfoInteractor {

    @Inject
    AppInfoDao appInfoDao;

    /**
     * appInfoDao stays null until this inject call assigns it, so every DAO-backed method depends
     * on the constructor having completed normally.
     */
    public AppInfoInteractorImpl() {
        getDataManager().inject(this);
    }


    /**
     * Builds a new record from AppUtils' app name with a launch count of 0. It neither reads nor
     * writes the DAO.
     */
    @Override
    public AppInfo getAppInfoByKey(String packageName) {
        AppInfo appModel = new AppInfo();
        appModel.setPackageName(packageName);
        appModel.setLaunchTimes(0);
        appModel.setAppName(AppUtils.getAppName(packageName));
        return appModel;
    }


    @Override
    public AppInfo getAppInfoByPackage(String packageName) {
        // Any DAO exception is printed and returned as null, so a null result may also mean that
        // the query failed.
        try {
            return appInfoDao.findByPackageName(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 获取所有应用信息，查询失败时返回 null
     */
    public List<AppInfo> getAllAppInfos() {
        try {
            return appInfoDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public LinkedHashMap<String, AppInfo> getAppInfoMap() {
        LinkedHashMap<String, AppInfo> mapInfos = new LinkedHashMap<>();
        List<AppInfo> appInfos = getAllAppInfos();
        // Keyed by package name. A duplicate keeps its first position while the later AppInfo
        // wins. A null list from a failed query yields an empty map.
        if (appInfos != null) {
            for (AppInfo appInfo : appInfos) {
                mapInfos.put(appInfo.getPackageName(), appInfo);
            }
        }
        return mapInfos;
    }
    @Override
    public void saveAppInfo(AppInfo appInfo) {
        // Runs persistAppInfo on SchedulerProvider.db() and returns at once. The emitted value
        // goes to an empty handler, so callers get no completion or failure signal.
        executeAction(() -> persistAppInfo(appInfo))
                .subscribeOn(SchedulerProvider.db())
                .subscribe(new CompatObserver<Void>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Void aVoid) {
                        handleResult(aVoid);
                    }

                    public void handleResult(Void aVoid) {
                    }
                });
    }

    private void persistAppInfo(AppInfo appInfo) throws Throwable {
        appInfoDao.insertOrUpdate(appInfo);
    }

    @Override
    public void removeAppInfo(String packageName) {
        // Runs on the caller's thread, unlike saveAppInfo, and has no catch, so DAO exceptions
        // reach the caller.
        appInfoDao.deleteByAppName(packageName);
    }



}
