package com.dalsaria.tvlauncher.wifi;

/**
 * Kinds of WiFi security that WifiAdmin.connect knows.
 */
public class WifiConnect {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }
}
