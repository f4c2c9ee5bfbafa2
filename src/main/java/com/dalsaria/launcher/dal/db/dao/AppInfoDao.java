/*
 * Data-access contract for app records, adding package-name lookup and name-keyed deletion to
 * BaseDao.
 */
package com.dalsaria.launcher.dal.db.dao;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;

public interface AppInfoDao extends BaseDao<AppInfo> {
    AppInfo findByPackageName(String packageName) throws Exception;
    void deleteByAppName(String appName);
}
