package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;

public class WifiConningEvent {
    public WifiInfo info;
    public String connecting;

    public WifiConningEvent(WifiInfo info, String connecting) {
        this.info = info;
        this.connecting = connecting;
    }
}
