package com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WiFi 网卡信息。
 */
public class WifiAdmin1 {

	private final WifiManager wifiManager;

	public WifiAdmin1(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** 取不到时为 "NULL" */
	public String getMacAddress() {
		WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		return info == null || info.getMacAddress() == null ? "NULL" : info.getMacAddress();
	}
}
