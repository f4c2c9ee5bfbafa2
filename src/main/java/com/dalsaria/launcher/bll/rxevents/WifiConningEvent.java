package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;

/**
 * A connection attempt to a network: connecting while it has no result, then "success" or
 * "error".
 */
public class WifiConningEvent {
    public WifiInfo info;
    public String result;
    public boolean connecting;

    public WifiConningEvent(WifiInfo info, String result) {
        this.info = info;
        this.result = result;
        this.connecting = result == null;
    }
}
