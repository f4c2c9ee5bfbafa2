/*
 * Hands out device identifiers, each gated by a static enabled flag that starts false, so every
 * getter returns an empty string until setEnabled(true) is called. The hardware, MAC and Android
 * ID getters ask DeviceUtils once and keep a non-empty answer in a static field for later calls.
 * getUUID instead persists its value through SaveUtils under a fixed key, so it stays the same
 * across process restarts.
 */
package com.dalsaria.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.edeviceid.AresMD5Util;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.edeviceid.SaveUtils;

import java.util.UUID;

public class DeviceInfo2 {
    /**
     * Cached lookups are shared by all callers; an empty result is not kept, so the next call asks
     * DeviceUtils again.
     */
    private static String deviceId;
    private static String androidId;
    private static String mac;
    private static String wifiMac;
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        DeviceInfo2.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getUUID(Context context) {
        if (!enabled) return "";
        String key = "KEY_UUID";
        String uuid = SaveUtils.getInstance(context).getValue(key);

        // Once a value has been saved, later calls return it unchanged and skip generation.
        if (!TextUtils.isEmpty(uuid)) return uuid;

        // A fresh identifier is an MD5 of a dash-free random UUID, the Android ID and the current
        // time, so two generations differ even on the same device.
        uuid = UUID.randomUUID().toString().replaceAll("-", "");
        uuid = AresMD5Util.getInstance()
                .md5(uuid + getAndroidId(context) + System.currentTimeMillis());

        // Saving before returning makes this first value the one every later call reads back.
        SaveUtils.getInstance(context).saveValue(key, uuid);

        return uuid;
    }

    /**
     * 获取当网卡的mac
     */
    public static String getWifiMac(Context context) {
        if (!enabled) return "";

        if (TextUtils.isEmpty(wifiMac)) {
            wifiMac = DeviceUtils.getWifiMac(context);
        }

        return wifiMac;
    }

    /**
     * 获取Mac地址
     */
    public static String getMac(Context context) {
        if (!enabled) return "";

        if (TextUtils.isEmpty(mac)) {
            mac = DeviceUtils.getMac(context);
        }

        return mac;
    }

    /**
     * 获取deviceId
     */
    public static String getDeviceId(Context context) {
        if (!enabled) return "";

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceIdByHardware(context);
        }

        return deviceId;
    }

    /**
     * 获取android id
     */
    public static String getAndroidId(Context context) {
        if (!enabled) return "";

        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAndroidId(context);
        }

        return androidId;
    }
}
