/*
 * User info reply that parses the "userInfo" object straight into the database user model;
 * Serializable is already inherited from the base class.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Descp: 用户信息返回
 */
public class ZenithUserInfoResponse extends ZenithBaseHttpResponse implements Serializable{


    @SerializedName("userInfo")
    private ZenithUser userInfo;


    public ZenithUser getUserInfo() {
        return userInfo;
    }
}
