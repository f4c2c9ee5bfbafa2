/*
 * Reply telling whether the current question's answer has been viewed: the result object from
 * "result", the user from "userInfo", game info, and the inherited game status.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.dalsaria.zenith.library.provider.dal.db.model.ZenithUser;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineQuestionLookAnswer;
import com.google.gson.annotations.SerializedName;

/**
 * Descp: 获取当前问题是否查看过答案 返回
 */
public class ZenithOnLineQuestionLookAnswerResponse extends ZenithOnLineBaseResponse {


    @SerializedName("result")
    private ZenithOnLineQuestionLookAnswer onLineQuestionAnswer;
    /**
     * Parsed into the database user model, the same type ZenithUserInfoResponse uses for its
     * "userInfo" key.
     */
    @SerializedName("userInfo")
    private ZenithUser user;
    private ZenithGameInfo gameInfo;

    public ZenithOnLineQuestionLookAnswer getOnLineQuestionAnswer() {
        return onLineQuestionAnswer;
    }

    public ZenithUser getUser() {
        return user;
    }

    public ZenithGameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * Leaves gameInfo and the inherited status out of the string.
     */
    @Override
    public String toString() {
        return "ZenithOnLineQuestionLookAnswerResponse{" +
                "onLineQuestionAnswer=" + onLineQuestionAnswer +
                ", user=" + user +
                '}';
    }
}
