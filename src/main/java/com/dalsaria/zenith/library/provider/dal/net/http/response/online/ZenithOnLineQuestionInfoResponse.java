/*
 * Current question reply in the online game: the question from the "question" key, game info, and
 * the user status inherited from the online base.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineQuestionInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Descp: 获取当前问题 返回
 */
public class ZenithOnLineQuestionInfoResponse extends ZenithOnLineBaseResponse {

    @SerializedName("question")
    private ZenithOnLineQuestionInfo onLineQuestionInfo;
    /**
     * Matched by its field name, "gameInfo".
     */
    private ZenithGameInfo gameInfo;


    public ZenithOnLineQuestionInfo getOnLineQuestionInfo() {
        return onLineQuestionInfo;
    }


    /**
     * Returns the same inherited field as the base getter, so this override changes no behavior.
     */
    @Override
    public ZenithUserGameStatus getGameUserStatus() {
        return userGameStatus;
    }

    public ZenithGameInfo getGameInfo() {
        return gameInfo;
    }


}
