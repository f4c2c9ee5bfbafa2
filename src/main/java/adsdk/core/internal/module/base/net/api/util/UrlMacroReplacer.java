/*
 * Fills tracking-URL placeholders with MD5 hashes of the device's MAC address, Android ID and
 * IMEI, and with the app's package name. replaceMacros does the device substitutions and then
 * passes the result to replaceRequestId, which can also be called on its own.
 */
package adsdk.core.internal.module.base.net.api.util;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.util.DeviceInfo2;
import app.util.Md5Util;

public final class UrlMacroReplacer {
    public static String replaceMacros(String url, String requestId, int monitorMode) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();

        String mac = null;
        // Mode 0 hashes the MAC as returned. Mode 1 first upper-cases it and strips the colons, so
        // "aa:bb:cc:dd:ee:ff" is hashed as "AABBCCDDEEFF". Any other mode leaves mac null.
        if (monitorMode == 0) {
            mac = Md5Util.getInstance().md5Hex(DeviceInfo2.getMacAddress(context));
        } else if (monitorMode == 1) {
            mac = Md5Util.getInstance().md5Hex(DeviceInfo2.getMacAddress(context).toUpperCase().replaceAll(":", ""));
        }
        String androidId = Md5Util.getInstance().md5Hex(DeviceInfo2.getAndroidId(context));
        String imei;
        // The double-underscore forms are replaced before "_mac_", because "_mac_" also matches
        // inside "__mac__" and would leave stray underscores around the hash. "__ANDROID__"
        // likewise comes before "_ANDROID_".
        if (url.contains("__mac__")) {
            url = url.replace("__mac__", mac);
        }
        if (url.contains("__MAC__")) {
            url = url.replace("__MAC__", mac);
        }
        if (url.contains("_mac_")) {
            url = url.replace("_mac_", mac);
        }
        if (url.contains("_MAC_")) {
            url = url.replace("_MAC_", mac);
        }
        if (url.contains("%MAC%")) {
            url = url.replace("%MAC%", mac);
        }
        if (url.contains("%mac%")) {
            url = url.replace("%mac%", mac);
        }
        if (url.contains("%dm%")) {
            url = url.replace("%dm%", context.getPackageName());
        }
        if (url.contains("__ANDROID__")) {
            url = url.replace("__ANDROID__", androidId);
        }
        if (url.contains("__ANDROIDID__")) {
            url = url.replace("__ANDROIDID__", androidId);
        }
        if (url.contains("__android__")) {
            url = url.replace("__android__", androidId);
        }
        if (url.contains("_ANDROID_")) {
            url = url.replace("_ANDROID_", androidId);
        }
        // The IMEI is read and hashed only when its placeholder is present.
        if (url.contains("__IMEI__")) {
            imei = Md5Util.getInstance().md5Hex(DeviceInfo2.getImei(context));
            url = url.replace("__IMEI__", imei);
        }

        return replaceRequestId(url, requestId);
    }

    public static String replaceRequestId(String url, String requestId) {
        if (url.contains("__REQUESTID__")) {
            url = url.replace("__REQUESTID__", requestId);
        }
        return url;
    }
}
