package com.dalsaria.edeviceid.http.parsers;

/**
 * The id server's answer: code 0 for success, msg, and the device id it registered.
 */
public class DeviceInfo {
    private final int code;
    private final String msg;
    private final String deviceId;

    public DeviceInfo(int code, String msg, String deviceId) {
        this.code = code;
        this.msg = msg;
        this.deviceId = deviceId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
