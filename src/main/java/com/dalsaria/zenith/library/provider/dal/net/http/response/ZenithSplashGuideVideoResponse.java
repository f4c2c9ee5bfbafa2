/*
 * Splash guide video reply with a video URL and a duration, both read by field name and both null
 * when absent.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.response;

/**
 * Descp: 启动页引导对象
 */
public class ZenithSplashGuideVideoResponse extends ZenithBaseHttpResponse {


    private String videourl;
    private Integer duration;

    public String getVideourl() {
        return videourl;
    }

    public Integer getDuration() {
        return duration;
    }


    /**
     * Omits the inherited code, message and nowTime.
     */
    @Override
    public String toString() {
        return "ZenithSplashGuideVideoResponse{" +
                "videourl='" + videourl + '\'' +
                ", duration=" + duration +
                '}';
    }
}
