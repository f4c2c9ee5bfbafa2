package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

import android.app.Application;

public class RemoteInstallAppService {
	private WebServer mWebServer = null;
	
	public RemoteInstallAppService(Application app){
		mWebServer = new WebServer(app, Config.PORT);
	}
	
	public void onStartCommand( ) {
		try {
			if(!mWebServer.isLoop()){
				System.out.println("onstart --- ");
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
