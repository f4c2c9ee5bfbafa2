package com.dalsaria.zenith.library.application.router;

import android.net.Uri;

/**
 * The uri schemes ZenithRouteActivity handles: zen, zenl and zent, in any case.
 */
public final class RouteProtocol {
    private RouteProtocol() {
    }

    public static boolean isSupported(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme.toLowerCase()) {
            case "zen":
            case "zenl":
            case "zent":
                return true;
            default:
                return false;
        }
    }
}
