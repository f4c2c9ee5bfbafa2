/*
 * Quiz game info reply that adds a single game info object, keyed by its field name, to the base
 * envelope.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;

/**
 * Descp: 查询竞答游戏相关信息
 */
public class ZenithGameInfoResponse extends ZenithBaseHttpResponse {

    private ZenithGameInfo gameInfo;

    public ZenithGameInfo getGameInfo() {
        return gameInfo;
    }
}
