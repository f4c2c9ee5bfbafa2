/*
 * Reads connection state from the system ConnectivityManager and TelephonyManager, and sorts the
 * active network into the NetworkType enum. isConnected and isNetworkAvailable both forward to
 * isNetworkConnected. That is the only method that checks for a null context and catches
 * exceptions; the others expect a usable context and service. getNetworkType2 takes the raw type
 * code from getActiveNetworkType. For mobile codes it then asks the telephony service for the
 * radio generation.
 */
package com.dalsaria.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;

        try {
            NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
            // A network counts as usable only when it is active, connected and available at the
            // same time.
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable())
                return true;
            else
                return false;
        } catch (Exception e) {
            // Any failure while querying is logged and reported as not connected.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Only the active network is looked at, so Wi-Fi that is connected but not active gives false.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    /**
     * 是否已使用以太网连接
     */
    public static boolean isEthernetConnected(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            // The first Ethernet entry decides the result, even if a later Ethernet entry is
            // connected.
            for (NetworkInfo ni : allNetworkInfo) {
                if (ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return ni.isAvailable() && ni.isConnected();
                }
            }
        }

        return false;
    }

    public static int getActiveNetworkType(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getType();
        }
        // -1 means there is no active network; getNetworkType2 maps it, like any unlisted code, to
        // UnKnown.
        return -1;
    }

    public static NetworkType getNetworkType2(Context context) {
        int networkType = getActiveNetworkType(context);
        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.Wifi;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                // For every mobile connection type, the telephony radio type picks the generation,
                // e.g. NETWORK_TYPE_LTE gives Net4G and NETWORK_TYPE_EDGE gives Net2G; radio types
                // not listed give UnKnown.
                int netType = getTelephonyManager(context).getNetworkType();
                switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.Net2G;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return NetworkType.Net3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.Net4G;
                    default:
                        return NetworkType.UnKnown;
                }
            default:
                return NetworkType.UnKnown;
        }
    }

    /**
     * Each constant carries an int code: -1 for UnKnown, and 1 to 5 for Wi-Fi, 2G, 3G, 4G and
     * Ethernet.
     */
    public enum NetworkType {
        UnKnown(-1), Wifi(1), Net2G(2), Net3G(3), Net4G(4), ETHERNET(5);

        public int value;

        NetworkType(int value) {
            this.value = value;
        }
    }
}
