/*
 * Game victory reply: the user record, game info, a flow-duration object read from the "data" key,
 * and the inherited game status.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineFlowDuration;
import com.google.gson.annotations.SerializedName;

/**
 * Descp: 游戏胜利结果返回
 */
public class ZenithOnLineWinResponse extends ZenithOnLineBaseResponse {



    /**
     * userInfo and gameInfo carry no SerializedName, so each maps to a key of its own field name.
     */
    private ZenithUser userInfo;

    private ZenithGameInfo gameInfo;

    @SerializedName("data")
    private ZenithOnLineFlowDuration flowDuration;

    public ZenithUser getUserInfo() {
        return userInfo;
    }

    public ZenithGameInfo getGameInfo() {
        return gameInfo;
    }

    public ZenithOnLineFlowDuration getFlowDuration() {
        return flowDuration;
    }

    /**
     * flowDuration and the inherited status are not included in the string.
     */
    @Override
    public String toString() {
        return "ZenithOnLineWinResponse{" +
                "userInfo=" + userInfo +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
