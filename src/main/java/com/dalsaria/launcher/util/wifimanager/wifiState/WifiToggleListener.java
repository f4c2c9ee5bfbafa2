package com.dalsaria.launcher.util.wifimanager.wifiState;

public interface WifiToggleListener {
    void onToggle(boolean enabled);
}
