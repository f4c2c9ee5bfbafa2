package com.dalsaria.launcher.dal.http.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

/**
 * An app the server recommends for a slot of the home screen (sort is its 1-based slot); kept by package name.
 */
@Table
public class RecommendAppModel {
    @Column(primaryKey = true)
    String packname;

    @Column
    String appid;

    @Column
    String apptitle;

    @Column
    String appico;

    @Column
    String md5v;

    @Column
    String downurl;

    @Column
    String reurl;

    @Column
    String reurl2;

    @Column
    String sort;

    @Column
    int isInstalled;

    public String getPackname() {
        return packname;
    }

    public String getAppid() {
        return appid;
    }

    public String getApptitle() {
        return apptitle;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public String getAppico() {
        return appico;
    }

    public String getMd5v() {
        return md5v;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getReurl() {
        return reurl;
    }

    public String getReurl2() {
        return reurl2;
    }

    public String getSort() {
        return sort;
    }

    public int getIsInstalled() {
        return isInstalled;
    }

    public void setIsInstalled(int isInstalled) {
        this.isInstalled = isInstalled;
    }
}
