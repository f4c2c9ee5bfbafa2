package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

public final class RouterInfo2 {

    /**
     * The MAC address (BSSID) of the Wi-Fi access point, or "" off Wi-Fi.
     */
    @SuppressLint("MissingPermission")
    public static String getRouterMac() {
        try {
            Context context = DalsariaAdManager.getInstance().getApplicationContext();
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null || info.getBSSID() == null ? "" : info.getBSSID();
        } catch (Throwable t) {
            return "";
        }
    }
}
