/*
 * Reports this device to a remote status service over HTTP. fleshRemoteStatus first rebuilds the
 * query URL through getData from the device id, the local IP, the first free port from Config.PORT
 * and the URL-encoded model name. It then sends a GET on a new thread with a timestamp and
 * checksum appended; when off is set, it first adds status=off. The reply is used only for its
 * response code.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

import android.content.Context;
import android.os.Build;

import com.dalsaria.config.Servers;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool.DeviceUuidFactory;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class FleshStatus {
	
	int mPort = Config.PORT;
	String url;
	public static String localIpAddress;
	//获取基本信息
	private void getData(Context context){
		DeviceUuidFactory factory = new DeviceUuidFactory();
		String deviceId = factory.getDeviceId(context);
		Build build = new Build();
		String devName = build.MODEL;
		
		try {
			int i = 0;
			// Probes at most five ports. If 5566 through 5570 are all busy, mPort ends at 5571
			// without being checked. mPort is not reset, so a later call starts from where this
			// one stopped.
			while(i++ < 5){
				if(!Utils.getSingleton().isLocalPortInUse(mPort)){
					break;
				}
				this.mPort++;
			}
		} catch (UnknownHostException e1) {
		}
		localIpAddress = Utils.getSingleton().getLocalIpAddress();
		url = Servers.resolve("http://api.status.example/api/uptime.php?");
		try {
			url = url.concat("basecode="+deviceId+"&")
					 .concat("ip="+localIpAddress+"&")
					 .concat("duankou="+mPort+"&")
					 .concat("devname="+URLEncoder.encode(devName, "utf-8"));
		} catch (Exception e) {
		}
	}
	
	//刷新完成程序关闭状态
	public void fleshRemoteStatus(Context context,boolean off){
		getData(context);
		if(off){
			if(url==null) return;
			url = url.concat("&status=off");
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url_ = new URL(url+"&"+getMD5());
					HttpURLConnection con = (HttpURLConnection) url_.openConnection();
					con.setRequestMethod("GET");//请求方法为GET
					con.setDoInput(true);
					con.setConnectTimeout(4000);
					con.connect();
					if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
					}
					con.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public String getMD5() {
		String mtime = Long.toString(System.currentTimeMillis());
		// chkey is the md5 of the same mtime text joined with a fixed suffix.
		String md5 = StringUtils.getInstance().md5(mtime+"SALT_PLACEHOLDER");
		return "mtime="+mtime+"&chkey="+md5;
	}
}
