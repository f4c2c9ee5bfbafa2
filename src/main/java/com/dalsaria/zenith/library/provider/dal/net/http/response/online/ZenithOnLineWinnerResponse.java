/*
 * Winner list reply: a flow-duration object from "data", the winners from "winner", game info, and
 * the user's game status. Unlike the other online replies, it extends the common envelope
 * directly. It therefore declares its own userGameStatus field and getUserGameStatus getter
 * instead of inheriting getGameUserStatus.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineFlowDuration;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineWinner;
import com.dalsaria.zenith.library.provider.dal.net.http.response.ZenithBaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Descp: 获胜者列表返回
 */
public class ZenithOnLineWinnerResponse extends ZenithBaseHttpResponse {

    @SerializedName("data")
    private ZenithOnLineFlowDuration onLineFlowDuration;

    @SerializedName("winner")
    private List<ZenithOnLineWinner> winnerList;

    @SerializedName("gameInfo")
    private ZenithGameInfo gameInfo;

    /**
     * This is a private field of its own; code that handles replies as ZenithOnLineBaseResponse
     * cannot reach it, because this class is not a subtype of that base.
     */
    @SerializedName("userGameStatus")
    private ZenithUserGameStatus userGameStatus;

    public ZenithOnLineFlowDuration getOnLineFlowDuration() {
        return onLineFlowDuration;
    }

    public List<ZenithOnLineWinner> getWinnerList() {
        return winnerList;
    }

    public ZenithGameInfo getGameInfo() {
        return gameInfo;
    }

    public ZenithUserGameStatus getUserGameStatus() {
        return userGameStatus;
    }

    /**
     * Prints only the flow duration and the winners, leaving out game info and status.
     */
    @Override
    public String toString() {
        return "ZenithOnLineWinnerResponse{" +
                "onLineFlowDuration=" + onLineFlowDuration +
                ", winnerList=" + winnerList +
                '}';
    }
}
