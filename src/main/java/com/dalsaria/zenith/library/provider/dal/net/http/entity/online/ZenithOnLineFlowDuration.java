/*
 * Holds a preview of the next round: start and end times and a winNum value, each of which may be
 * null.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity.online;

import java.io.Serializable;

/**
 * 下期预览
 */

public class ZenithOnLineFlowDuration implements Serializable {

    private Long timeStart;
    private Long timeEnd;
    private Long winNum;

    public Long getTimeStart() {
        return timeStart;
    }

    public Long getTimeEnd() {
        return timeEnd;
    }

    public Long getWinNum() {
        return winNum;
    }
}
