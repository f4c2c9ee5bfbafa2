package com.dalsaria.zenith.library.provider.bll.interactor.comb;

import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithGameInfo;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.ZenithUserGameStatus;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnLineTimeLine;
import com.dalsaria.zenith.library.provider.dal.net.http.response.online.ZenithOnLineTimeLineGeneralInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A live game's video, times and timeline, with the server time they were read at.
 */
public class ZenithOnLineTimeGeneralComb {
    private final ZenithOnLineTimeLineGeneralInfoResponse response;

    public ZenithOnLineTimeGeneralComb(ZenithOnLineTimeLineGeneralInfoResponse response) {
        this.response = response;
    }

    public String getVideoUrl() {
        return response.getVideoUrl();
    }

    public long getNowTime() {
        return response.getNowTime() == null ? System.currentTimeMillis() : response.getNowTime();
    }

    public ZenithGameInfo getGameInfo() {
        return response.getGameInfo();
    }

    /**
     * Seconds of the game video.
     */
    public Long getDuration() {
        return response.getDuration();
    }

    public List<ZenithOnLineTimeLine> getTimeLines() {
        return response.getOnLineTimeLineList() == null ? new ArrayList<>() : response.getOnLineTimeLineList();
    }

    public ZenithUserGameStatus getUserGameStatus() {
        return response.getGameUserStatus();
    }
}
