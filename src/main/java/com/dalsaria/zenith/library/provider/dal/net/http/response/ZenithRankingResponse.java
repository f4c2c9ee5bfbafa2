/*
 * Leaderboard reply whose ranked users come from the JSON array under "list"; the getter returns
 * null if that key is missing.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithRankingUser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Descp: 排行榜
 */
public class ZenithRankingResponse extends ZenithBaseHttpResponse {


    @SerializedName("list")
    private List<ZenithRankingUser> rankingUsers;

    public List<ZenithRankingUser> getRankingUsers() {
        return rankingUsers;
    }
}
