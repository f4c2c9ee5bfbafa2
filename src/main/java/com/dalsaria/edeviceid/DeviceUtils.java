package com.dalsaria.edeviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * What identifies this box: brand and model, serials, MAC addresses, Android id, and ids made
 * from them. Missing values are "".
 */
public final class DeviceUtils {

    private static final String KEY_UUID = "KEY_UUID";
    private static final String NO_MAC = "02:00:00:00:00:00";

    private DeviceUtils() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceSerial() {
        return Build.SERIAL == null || Build.UNKNOWN.equals(Build.SERIAL) ? "" : Build.SERIAL;
    }

    /**
     * The "Serial" line of /proc/cpuinfo.
     */
    public static String getCpuSerial() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("Serial")) {
                    int colon = line.indexOf(':');
                    return colon < 0 ? "" : line.substring(colon + 1).trim();
                }
            }
        } catch (IOException ignored) {
            // no cpuinfo to read
        }
        return "";
    }

    public static String getEthMac() {
        return readMac("eth0");
    }

    public static String getWlanMac() {
        return readMac("wlan0");
    }

    private static String readMac(String networkInterface) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/" + networkInterface + "/address"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The Wi-Fi MAC the system gives, else the wlan0 interface's.
     */
    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            if (!TextUtils.isEmpty(mac) && !NO_MAC.equals(mac)) {
                return mac;
            }
        } catch (SecurityException ignored) {
            // no permission to read it
        }
        return getWlanMac();
    }

    /**
     * The wired MAC, else the Wi-Fi one.
     */
    public static String getMac(Context context) {
        String mac = getEthMac();
        return TextUtils.isEmpty(mac) ? getWifiMac(context) : mac;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made on first use and kept from then on.
     */
    public static String getUUID(Context context) {
        SaveUtils store = SaveUtils.getInstance(context);
        String uuid = store.getValue(KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            store.saveValue(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * An id from the hardware (MAC, CPU serial, device serial, Android id): the same on every
     * start of the same box.
     */
    public static String getDeviceIdByHardware(Context context) {
        return AresMD5Util.getInstance().md5(getMac(context) + getCpuSerial() + getDeviceSerial() + getAndroidId(context));
    }
}
