/*
 * Reports the current connection kind as a short string code, read from the system connectivity
 * service.
 */
package com.dalsaria.zenith.library.provider.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsaria.xlog.XLog;

public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    private static final String TAG = DeviceInfoUtil.class.getSimpleName();

    /**
     * "0": no network or error, "1": wifi, "2": any other network type.
     */
    public static String getNetworkType(Context context) {
        String netType = "0";
        // Any failure here, including a null context or a missing service, is logged and leaves
        // the result at "0", so callers get one of the three codes.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // No active network yields null, which keeps "0".
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = "1";
                } else {
                    netType = "2";
                }
            }
        } catch (Throwable throwable) {
            XLog.e(TAG, throwable);
        }
        return netType;
    }

    private static String cachedInfo = "";

}
