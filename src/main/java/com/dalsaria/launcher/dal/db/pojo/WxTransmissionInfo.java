package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

/**
 * A picture sent from the phone through WeChat; mid is the server's message id.
 */
@Table
public class WxTransmissionInfo {
    @Column(primaryKey = true)
    public String mid;

    @Column
    String image;

    public String getImage() {
        return image;
    }
}
