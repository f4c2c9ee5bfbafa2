package com.dalsaria.msg.push.helper;

import android.content.Context;

import com.dalsaria.edeviceid.DeviceUtils;

public final class Tool {

    private Tool() {
    }

    /**
     * The box's hardware id, the same on every start.
     */
    public static String generateDeviceId(Context context) {
        return DeviceUtils.getDeviceIdByHardware(context);
    }
}
