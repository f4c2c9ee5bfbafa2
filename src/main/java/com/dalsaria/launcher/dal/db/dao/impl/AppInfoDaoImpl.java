package com.dalsaria.launcher.dal.db.dao.impl;

import com.dalsaria.launcher.dal.db.dao.BaseDaoImpl;
import com.dalsaria.launcher.dal.db.dao.AppInfoDao;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.wangjie.rapidorm.core.builder.Where;

public class AppInfoDaoImpl extends BaseDaoImpl<AppInfo> implements AppInfoDao {
    public AppInfoDaoImpl() {
        super(AppInfo.class);
    }

    @Override
    public AppInfo findByPackageName(String packageName) throws Exception {
        // There is no catch here: a query failure reaches the caller, as the interface declares.
        return queryBuilder().setWhere(Where.eq("packageName", packageName)).queryFirst();
    }

    @Override
    public void deleteByAppName(String appName) {
        // Its one caller, AppInfoInteractorImpl.removeAppInfo, passes the package name: the key
        // the records are stored under (appname is never set).
        try {
            deleteBuilder().setWhere(Where.eq("packageName", appName)).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
