/*
 * Barrage (on-screen comment) reply: one barrage object from the "barrage" key, alongside the
 * inherited online game status.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineBarrageInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Descp: 弹幕信息返回
 */
public class ZenithOnlineBarrageResponse extends ZenithOnLineBaseResponse {

    @SerializedName("barrage")
    private ZenithOnlineBarrageInfo onlineBarrageInfo;

    public ZenithOnlineBarrageInfo getOnlineBarrageInfo() {
        return onlineBarrageInfo;
    }
}
