package com.dalsaria.launcher.bll.app.info;

import android.os.Build;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.Utils;

/**
 * This device and this app as the launcher's requests describe them.
 */
public class AppInfoManager {
    private static final AppInfoManager instance = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return instance;
    }

    public String getDeviceId() {
        return DeviceUtils.getDeviceIdByHardware(Utils.getApp());
    }

    public String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
