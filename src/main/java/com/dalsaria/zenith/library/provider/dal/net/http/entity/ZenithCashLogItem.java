/*
 * Describes one cash log entry parsed by Gson, which maps the JSON keys uptime and cash onto
 * logTime and money.
 */
package com.dalsaria.zenith.library.provider.dal.net.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZenithCashLogItem implements Serializable {

    @SerializedName("uptime")
    private Long logTime;
    @SerializedName("cash")
    private String money;
    private String status;

    /**
     * The int default widens to long and is returned only when uptime was absent.
     */
    public long getLogTime(int defaultLogTime) {
        return logTime == null ? defaultLogTime : logTime;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
