package com.dalsaria.tvlauncher.bean;

/**
 * An app that the remote-control page sends to install (RemoteAppOnClickHandler fills it from the
 * posted form through Gson, so the fields carry the form's key names).
 */
public class RemoteSendAppBean {

    private String appid;
    private String url;
    private String title;
    private String appico;
    private String packname;
    private String md5v;
    private String reurl;
    private String reurl2;

    public String getAppid() {
        return appid;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAppico() {
        return appico;
    }

    public String getPackname() {
        return packname;
    }

    public String getMd5v() {
        return md5v;
    }

    public String getReurl() {
        return reurl;
    }

    public String getReurl2() {
        return reurl2;
    }
}
