/*
 * One online quiz winner, with nickname, logo and awards all kept as strings exactly as received,
 * plus a toString for logging.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity.online;

import java.io.Serializable;

/**
 * 在线问答获奖者
 *
 */
public class ZenithOnLineWinner implements Serializable {

    private String nickname;
    private String logo;
    private String awards;

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getAwards() {
        return awards;
    }

    @Override
    public String toString() {
        return "ZenithOnLineWinner{" +
                "nickname='" + nickname + '\'' +
                ", logo='" + logo + '\'' +
                ", awards='" + awards + '\'' +
                '}';
    }
}
