package com.dalsaria.tvlauncher.util;

import android.content.Context;

import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool.DeviceUuidFactory;

/**
 * md5 摘要（32 位小写十六进制）。
 */
public class MD5 {

    public static String encode(String str) {
        return app.util.Md5Util.getInstance().md5Hex(str);
    }

    /** 设备标识的 md5 */
    public static String generateDeviceId(Context context) {
        return encode(new DeviceUuidFactory().getDeviceId(context));
    }
}
