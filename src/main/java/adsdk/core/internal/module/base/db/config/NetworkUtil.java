package adsdk.core.internal.module.base.db.config;

import ads.sdk.core.data.local.db.access.DatabaseManager;

public final class NetworkUtil {
    public static boolean connected;

    /**
     * Whether this device has registered with the ad server since the process started.
     */
    public static boolean isConnected() {
        return connected;
    }

    public static void resetNetworkState() {
        connected = true;
    }

    /**
     * Whether the local ad database is open, so that ad requests can say their placements come
     * from it ("sqlposition").
     */
    public static boolean isSqlMode() {
        return DatabaseManager.instance != null;
    }
}
