package com.dalsaria.tvlauncher.bean;

/**
 * An app recommended for opening a transferred file (read from the server's JSON by Gson).
 */
public class UpLoadUsedApp {

    private String apptitle;
    private String appico;
    private String packname;
    private String downurl;
    private String reurl;
    private String reurl2;

    public String getApptitle() {
        return apptitle;
    }

    public String getAppico() {
        return appico;
    }

    public String getPackname() {
        return packname;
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
}
