package com.dalsaria.launcher.dal.http.pojo;

/**
 * An app being downloaded from a tile, as the download views show it.
 */
public class AppDemoBean {
    String appid;
    String apptitle;
    String appico;
    String packname;
    String downurl;
    String reurl;
    String reurl2;

    public void setAppid(String appid) {
        this.appid = appid;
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

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }
}
