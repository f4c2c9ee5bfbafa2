package com.dalsaria.launcher.dal.db.pojo;

import android.net.wifi.ScanResult;

/**
 * One network of the wifi screen. type: 1 password saved by the launcher, 2 configured in the
 * system.
 */
public class WifiInfo implements Cloneable {
    public ScanResult scanResult;
    public String SSID;
    public String BSSID;
    public String capabilities;
    public int level;
    public int ipAddress;
    public boolean isEncrypted;
    public boolean isSaved;
    public String password;
    public int type;

    @Override
    public WifiInfo clone() {
        try {
            return (WifiInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
