/*
 * RapidORM-mapped row for one app, keyed by packageName, holding its appname, launch count,
 * folderId and topping flag; the class is Serializable.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

@Table
public class AppInfo implements Serializable {
    /** 包名 */
    @Column(primaryKey = true)
    String packageName;

    /** 应用名称 */
    @Column
    String appname;

    /** 启动次数 */
    @Column
    Integer launchTimes;

    @Column
    Integer folderId;

    @Column
    Boolean isTopping;

    public String getAppname() {
        return appname;
    }

    public void setAppName(String appname) {
        this.appname = appname;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * An unset count reads as 0, so callers can unbox it without a null check.
     */
    public Integer getLaunchTimes() {
        return launchTimes == null ? 0 : launchTimes;
    }

    public void setLaunchTimes(Integer launchTimes) {
        this.launchTimes = launchTimes;
    }

    /**
     * Unlike getLaunchTimes, this getter returns null when no value is set.
     */
    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    /**
     * Can return null, so unboxing this value straight into a boolean throws when it is unset.
     */
    public Boolean getTopping() {
        return isTopping;
    }

    public void setTopping(Boolean topping) {
        isTopping = topping;
    }
}
