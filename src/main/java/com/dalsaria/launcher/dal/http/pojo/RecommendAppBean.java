package com.dalsaria.launcher.dal.http.pojo;

/**
 * An entry of the "TV necessary" apps list (thirdpart/recommendappapiv).
 */
public class RecommendAppBean {
    private String appid;
    private String apptitle;
    private String appico;
    private String packname;
    private String downurl;
    private String reurl;
    private String reurl2;

    public String getAppid() {
        return appid;
    }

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
