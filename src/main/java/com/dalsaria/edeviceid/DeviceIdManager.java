package com.dalsaria.edeviceid;

import android.app.Application;

import com.dalsaria.config.Servers;
import com.dalsaria.edeviceid.http.UrlConnectionManager;
import com.dalsaria.edeviceid.http.parsers.DataBeanParser;
import com.dalsaria.edeviceid.http.parsers.DeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers this box with the device-id server (the backup host is tried when the primary
 * fails) and keeps the id it hands back.
 */
public final class DeviceIdManager {

    static final String REGISTER_URL = "https://id-api.primary.example/api/device/register";
    static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    private DeviceIdManager() {
    }

    public static void init(final Application application, String packageName, String versionName, String versionCode,
                            String channel, boolean debug) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("packagename", packageName);
        params.put("vname", versionName);
        params.put("vcode", versionCode);
        params.put("channel", channel);
        params.put("brand", DeviceUtils.getDeviceBrand());
        params.put("model", DeviceUtils.getDeviceName());
        params.put("serial", DeviceUtils.getDeviceSerial());
        params.put("cpu", DeviceUtils.getCpuSerial());
        params.put("mac1", DeviceUtils.getEthMac());
        params.put("mac2", DeviceUtils.getWlanMac());
        params.put("androidid", DeviceUtils.getAndroidId(application));
        params.put("uuid", DeviceUtils.getUUID(application));
        params.put("hardwareid", DeviceUtils.getDeviceIdByHardware(application));
        if (debug) {
            LogUtil.d("device id registration: " + params);
        }
        UrlConnectionManager.request(Servers.resolve(REGISTER_URL), params, new UrlConnectionManager.Callback() {
            @Override
            public void onFail(String msg) {
                LogUtil.e("device id registration failed: " + msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                String deviceId = ((DeviceInfo) t).getDeviceId();
                if (deviceId != null && !deviceId.isEmpty()) {
                    SaveUtils.getInstance(application).saveValue(KEY_DEVICE_ID, deviceId);
                }
            }

            @Override
            public void onErr(String msg) {
                LogUtil.e("device id registration error: " + msg);
            }
        }, new DataBeanParser());
    }
}
