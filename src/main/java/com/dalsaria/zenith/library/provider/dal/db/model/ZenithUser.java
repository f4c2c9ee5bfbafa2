/*
 * Holds one user record from the server, with each field marked as a table column for RapidORM and
 * getters that tolerate missing values. A single shared instance stands for the not-logged-in
 * state. Login checks compare against that instance by identity, not by field values.
 */
package com.dalsaria.zenith.library.provider.dal.db.model;

import com.wangjie.rapidorm.api.annotations.Column;

import java.io.Serializable;

/**
 * 服务器返回的完整用户数据
 *
 */
public class ZenithUser implements Serializable {
    /**
     * Sentinel instance. Its id is the same literal used as the fallback in
     * getUserIdDefaultNotLogin, so the two must change together.
     */
    public static final ZenithUser USER_NOT_LOGIN = new ZenithUser(-3377459L);

    @Column
    Long userId;

    @Column
    String token;

    @Column
    String logo;

    @Column
    String nickname;

    @Column
    String account;

    @Column
    Integer card;

    //邀请码
    @Column
    String invitecode;

    @Column
    Integer rank;

    @Column
    Boolean inviteUsed;

    @Column
    String alipay;

    @Column
    String aliname;

    public ZenithUser(Long userId) {
        this.userId = userId;
    }

    public ZenithUser() {
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Returns the sentinel id when userId is null, so callers always get a primitive long. For
     * example, a fresh ZenithUser() yields the sentinel id.
     */
    public long getUserIdDefaultNotLogin() {
        return userId == null ? -3377459L : userId;
    }

    /**
     * Reads the same token field as getToken.
     */
    public String getUtoken() {
        return token;
    }

    public static ZenithUser getUserNotLogin() {
        return USER_NOT_LOGIN;
    }

    public String getToken() {
        return token;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount(String defaultAccount) {
        return account != null ? account : defaultAccount;
    }

    /**
     * A missing card count reads as 0 instead of failing on unboxing.
     */
    public int getCard() {
        return card == null ? 0 : card;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public Integer getRank() {
        return rank;
    }

    public boolean getInviteUsed(boolean defaultInviteUsed) {
        return inviteUsed != null ? inviteUsed : defaultInviteUsed;
    }

    /**
     * This is a reference comparison. A separate ZenithUser built with the sentinel id, or a copy
     * restored by Java deserialization, is a different object and counts as logged in.
     */
    public boolean isLogin() {
        return USER_NOT_LOGIN != this;
    }

    public boolean isNotLogin() {
        return USER_NOT_LOGIN == this;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getAliname() {
        return aliname;
    }

    @Override
    public String toString() {
        return "ZenithUser{" +
                "userId=" + userId +
                ", token='" + token + '\'' +
                ", logo='" + logo + '\'' +
                ", nickname='" + nickname + '\'' +
                ", account='" + account + '\'' +
                ", card=" + card +
                ", invitecode='" + invitecode + '\'' +
                ", rank=" + rank +
                ", inviteUsed=" + inviteUsed +
                ", alipay='" + alipay + '\'' +
                ", aliname='" + aliname + '\'' +
                '}';
    }
}
