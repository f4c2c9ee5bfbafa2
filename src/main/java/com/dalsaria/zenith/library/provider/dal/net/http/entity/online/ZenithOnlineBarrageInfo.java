/*
 * Holds the result of one barrage fetch: the online count, the next time value and a list of
 * ZenithOnlineBarrage items. It also carries a list of ZenithOnlineBarrageVM objects that is
 * filled through the setter.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity.online;

import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.vm.ZenithOnlineBarrageVM;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 弹幕信息
 */
public class ZenithOnlineBarrageInfo implements Serializable {
    @SerializedName("onlineNum")
    private Long onlineNum;
    /**
     * This is a primitive long, so it reads 0 when the key is missing.
     */
    @SerializedName("nextTime")
    private long nextTime;
    @SerializedName("list")
    private List<ZenithOnlineBarrage> onlineBarrages;
    private List<ZenithOnlineBarrageVM> onlineBarrageVMS;

    /**
     * A missing online count reads as 0.
     */
    public long getOnlineNum() {
        return onlineNum == null ? 0 : onlineNum;
    }

    public List<ZenithOnlineBarrage> getOnlineBarrages() {
        return onlineBarrages;
    }

    public List<ZenithOnlineBarrageVM> getOnlineBarrageVMS() {
        return onlineBarrageVMS;
    }

    public void setOnlineBarrageVMS(List<ZenithOnlineBarrageVM> onlineBarrageVMS) {
        this.onlineBarrageVMS = onlineBarrageVMS;
    }

    public long getNextTime() {
        return nextTime;
    }
}
