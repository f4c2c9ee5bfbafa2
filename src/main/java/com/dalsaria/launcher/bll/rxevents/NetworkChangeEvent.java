package com.dalsaria.launcher.bll.rxevents;

public class NetworkChangeEvent {
    public boolean netState;

    public NetworkChangeEvent(boolean netState) {
        this.netState = netState;
    }

    public boolean isNetState() {
        return netState;
    }
}
