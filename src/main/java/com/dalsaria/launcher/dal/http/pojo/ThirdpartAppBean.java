package com.dalsaria.launcher.dal.http.pojo;

/**
 * An app a tile offers to download (pushed or recommended), with its download addresses; cate "2" marks a recommended app.
 */
public class ThirdpartAppBean {
    String appId;
    String packageName;
    String name;
    String iconUrl;
    String md5;
    String downloadUrl;
    String reDownloadUrl1;
    String reDownloadUrl2;
    String cate;
    String clickName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getReDownloadUrl1() {
        return reDownloadUrl1;
    }

    public void setReDownloadUrl1(String reDownloadUrl1) {
        this.reDownloadUrl1 = reDownloadUrl1;
    }

    public String getReDownloadUrl2() {
        return reDownloadUrl2;
    }

    public void setReDownloadUrl2(String reDownloadUrl2) {
        this.reDownloadUrl2 = reDownloadUrl2;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getClickName() {
        return clickName;
    }
}
