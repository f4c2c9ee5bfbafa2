/*
 * Serializable holder for a single int setting; a value never set stays 0.
 */
package com.dalsaria.launcher.dal.http.response;

import java.io.Serializable;

public class ConfigIndex implements Serializable {
    // 微信拉取图片的轮询间隔
    private int wechat_get_img_interval;

    public int getWechat_get_img_interval() {
        return wechat_get_img_interval;
    }

    public void setWechat_get_img_interval(int wechat_get_img_interval) {
        this.wechat_get_img_interval = wechat_get_img_interval;
    }
}
