package com.dalsaria.launcher.dal.http.pojo;

/**
 * A WeChat user bound to this TV for the picture transfer.
 */
public class TransmissionUserInfo {
    public String mopenid;
    public String nickname;
    public String headimgurl;
}
