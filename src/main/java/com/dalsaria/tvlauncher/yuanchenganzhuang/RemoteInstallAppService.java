/*
 * Owns a WebServer on Config.PORT, the port the remote-install screen shows in its address.
 * onStartCommand starts it as a daemon unless isLoop reports it already running, printing any
 * failure, and onDestroy closes it.
 */
package com.dalsaria.tvlauncher.yuanchenganzhuang;

import android.app.Application;

import com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp.Config;
import com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp.WebServer;

public class RemoteInstallAppService {
	private Application app;
	private WebServer mWebServer = null;

	public RemoteInstallAppService(Application app) {
		this.app = app;
		mWebServer = new WebServer(app, Config.PORT);
    }

	public void onStartCommand() {
		try {
			if (!mWebServer.isLoop()) {
				mWebServer.setDaemon(true);
				mWebServer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		closeWebServer();
	}

	private void closeWebServer() {
		if (mWebServer != null) {
			mWebServer.close();
		}
	}
}
