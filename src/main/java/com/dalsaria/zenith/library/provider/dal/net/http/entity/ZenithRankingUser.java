/*
 * One entry of a user ranking. The account is read from the JSON key value, and the position and
 * nickname have null-safe getters.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户排名
 */
public class ZenithRankingUser implements Serializable {

    private Integer current;
    private String nickname;
    private String logo;
    @SerializedName("value")
    private String account;
    private Integer num;

    /**
     * Returns a primitive, with the default standing in when current is absent so that unboxing
     * cannot fail.
     */
    public int getCurrent(int defaultCurrent) {
        return current != null ? current : defaultCurrent;
    }

    public Integer getNum() {
        return num;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Falls back only on null, so an empty nickname is returned unchanged.
     */
    public String getNickname(String defaultNickname) {
        return nickname != null ? nickname : defaultNickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getAccount() {
        return account;
    }

}
