/*
 * Holds a guide video address and its duration, both set once by the constructor.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import java.io.Serializable;

/**
 * 新手引导视频
 */

public class ZenithGuideVideoEntity implements Serializable {

    private String videourl;
    private Integer duration;

    public ZenithGuideVideoEntity(String videourl, Integer duration) {
        this.videourl = videourl;
        this.duration = duration;
    }

    public String getVideourl() {
        return videourl;
    }

    /**
     * duration has no getter in this class, so it appears only in this text.
     */
    @Override
    public String toString() {
        return "ZenithGuideVideoEntity{" +
                "videourl='" + videourl + '\'' +
                ", duration=" + duration +
                '}';
    }
}
