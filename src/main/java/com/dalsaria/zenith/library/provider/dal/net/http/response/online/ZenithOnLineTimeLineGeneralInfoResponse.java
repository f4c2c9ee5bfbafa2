/*
 * Overall timeline reply: game info, a list of timeline entries from "timeline", a video URL and a
 * duration, plus the inherited game status.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response.online;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineTimeLine;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Descp: 获取总时间轴 返回
 */
public class ZenithOnLineTimeLineGeneralInfoResponse extends ZenithOnLineBaseResponse {

    @SerializedName("gameInfo")
    private ZenithGameInfo gameInfo;
    @SerializedName("timeline")
    private List<ZenithOnLineTimeLine> onLineTimeLineList;
    private String videoUrl;
    /**
     * A Long, unlike the Integer duration in ZenithSplashGuideVideoResponse; it is null when the
     * key is absent, so unboxing needs a check.
     */
    private Long duration;

    public String getVideoUrl() {
        return videoUrl;
    }


    public List<ZenithOnLineTimeLine> getOnLineTimeLineList() {
        return onLineTimeLineList;
    }

    public ZenithGameInfo getGameInfo() {
        return gameInfo;
    }

    public Long getDuration() {
        return duration;
    }

    /**
     * The label reads OnLineTimeLineGeneralInfo rather than the class name, and the string omits
     * gameInfo and duration.
     */
    @Override
    public String toString() {
        return "OnLineTimeLineGeneralInfo{" +
                "videoUrl='" + videoUrl + '\'' +
                ", onLineTimeLineList=" + onLineTimeLineList +
                '}';
    }
}
