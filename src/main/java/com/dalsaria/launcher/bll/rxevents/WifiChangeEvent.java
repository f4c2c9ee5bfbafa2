package com.dalsaria.launcher.bll.rxevents;

import android.net.NetworkInfo;

public class WifiChangeEvent {
    private String action;
    private int supplicantError;
    private NetworkInfo networkInfo;

    public WifiChangeEvent(String action, int supplicantError, NetworkInfo networkInfo) {
        this.action = action;
        this.supplicantError = supplicantError;
        this.networkInfo = networkInfo;
    }
}
