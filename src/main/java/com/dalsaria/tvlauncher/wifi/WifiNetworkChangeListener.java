/*
 * Callback contract that receivers of Wi-Fi connect and disconnect events implement.
 */
package com.dalsaria.tvlauncher.wifi;

public interface WifiNetworkChangeListener {
	public void onNetWorkConnect();
	public void onNetWorkDisConnect();
}
