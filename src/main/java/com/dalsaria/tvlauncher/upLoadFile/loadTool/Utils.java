package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * 本机网络信息：端口是否被占用，本机局域网 IP（以太网或 WiFi）。
 */
public class Utils {

	private static Utils singleton;

	public static synchronized Utils getSingleton() {
		if (singleton == null) {
			singleton = new Utils();
		}
		return singleton;
	}

	/** 本机该端口上已有服务在监听 */
	public boolean isLocalPortInUse(int port) throws UnknownHostException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(local, port), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 第一个非回环的 IPv4 地址；没有网络时为 127.0.0.1 */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	/** WiFi 分到的 IP；未连 WiFi 时取本机地址 */
	public static String getLocalIpwifiAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return getLocalIpAddress();
		}
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/** 以太网已连接 */
	public static boolean checkEthernet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		return info != null && info.isConnected();
	}

	/** 本机局域网 IP */
	public static String getIP() {
		return getLocalIpAddress();
	}
}
