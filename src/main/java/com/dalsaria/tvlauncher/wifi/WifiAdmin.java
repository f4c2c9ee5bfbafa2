package com.dalsaria.tvlauncher.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * WiFi on/off, scans and connections for the settings screens.
 */
public class WifiAdmin {

    /** What the screens last set or saw: WiFi is on. */
    public static boolean isWifiOpened;

    /** The network being connected to, with the password typed for it. */
    public static class WifiBean {
        public String SSID;
        public String passWord;

        public WifiBean(String SSID, String passWord) {
            this.SSID = SSID;
            this.passWord = passWord;
        }
    }

    private final WifiManager mWifiManager;
    private WifiBean curWifiBean;

    public WifiAdmin(Context context) {
        mWifiManager = manager(context);
    }

    private static WifiManager manager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getManager() {
        return mWifiManager;
    }

    public static boolean isWifiOpened(Context context) {
        WifiManager manager = manager(context);
        return manager != null && manager.isWifiEnabled();
    }

    public void setIsWifiOpened(Context context, boolean opened) {
        isWifiOpened = opened;
    }

    /** Forgets the network being connected and takes the state from the system again. */
    public void resetWifiStatus(Context context) {
        curWifiBean = null;
        isWifiOpened = isWifiOpened(context);
    }

    public boolean isEthernetCennected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        return info != null && info.isConnected();
    }

    public void setWifi(boolean open) {
        mWifiManager.setWifiEnabled(open);
    }

    /** 0 done, 1 a wired connection keeps WiFi off, 2 the hotspot is on, -1 refused. */
    public int setWifi(Context context, boolean open) {
        if (open && isEthernetCennected(context)) {
            return 1;
        }
        if (open && isWifiApEnabled()) {
            return 2;
        }
        if (!mWifiManager.setWifiEnabled(open)) {
            return -1;
        }
        isWifiOpened = open;
        return 0;
    }

    private boolean isWifiApEnabled() {
        try {
            Method method = mWifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(mWifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    /** Turns the hotspot on or off (a hidden call that only system apps may make). */
    public void setWifiHotspot(boolean enabled) {
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(mWifiManager, null, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int checkState() {
        return mWifiManager.getWifiState();
    }

    public void startScan() {
        mWifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> results = mWifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /** The scanned networks with a name, each name once (the strongest signal). */
    public List<ScanResult> getWifiList() {
        List<ScanResult> list = new ArrayList<>();
        for (ScanResult result : getScanResults()) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            int same = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).SSID.equals(result.SSID)) {
                    same = i;
                }
            }
            if (same < 0) {
                list.add(result);
            } else if (list.get(same).level < result.level) {
                list.set(same, result);
            }
        }
        return list;
    }

    /** This network is the one WiFi is connected to. */
    public boolean isConnect(ScanResult scanResult) {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return info != null && info.getNetworkId() != -1
                && ("\"" + scanResult.SSID + "\"").equals(info.getSSID());
    }

    public WifiBean getCurWifiBean() {
        return curWifiBean;
    }

    public void setCurWifiBean(WifiBean curWifiBean) {
        this.curWifiBean = curWifiBean;
    }

    /** Connects with the password, the security taken from the scan. */
    public boolean connect(String password, ScanResult scanResult) {
        return connect(scanResult.SSID, password, cipherType(scanResult));
    }

    /** Starts connecting; true when the system took the network (the result comes by broadcast). */
    public boolean connect(String SSID, String password, WifiConnect.WifiCipherType type) {
        if (type == WifiConnect.WifiCipherType.WIFICIPHER_INVALID) {
            return false;
        }
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
        WifiConfiguration old = configured(SSID);
        if (old != null) {
            mWifiManager.removeNetwork(old.networkId);
        }
        int id = mWifiManager.addNetwork(configuration(SSID, password, type));
        if (id == -1) {
            return false;
        }
        curWifiBean = new WifiBean(SSID, password);
        return mWifiManager.enableNetwork(id, true);
    }

    /** Connects to an open network, or to one the system already knows. */
    public boolean connectSpecificAP(ScanResult scanResult) {
        WifiConfiguration known = configured(scanResult.SSID);
        if (known != null) {
            curWifiBean = new WifiBean(scanResult.SSID, "");
            return mWifiManager.enableNetwork(known.networkId, true);
        }
        return connect(scanResult.SSID, "", WifiConnect.WifiCipherType.WIFICIPHER_NOPASS);
    }

    private static WifiConnect.WifiCipherType cipherType(ScanResult scanResult) {
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities.toUpperCase();
        if (capabilities.contains("WPA")) {
            return WifiConnect.WifiCipherType.WIFICIPHER_WPA;
        } else if (capabilities.contains("WEP")) {
            return WifiConnect.WifiCipherType.WIFICIPHER_WEP;
        }
        return WifiConnect.WifiCipherType.WIFICIPHER_NOPASS;
    }

    private WifiConfiguration configured(String SSID) {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + SSID + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    private static WifiConfiguration configuration(String SSID, String password, WifiConnect.WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + SSID + "\"";
        if (type == WifiConnect.WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiConnect.WifiCipherType.WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }
}
