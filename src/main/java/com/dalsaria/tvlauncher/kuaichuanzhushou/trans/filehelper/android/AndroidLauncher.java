/*
 * Main libGDX activity. It runs StartGame full screen, starts RemoteService and refreshes the
 * remote status when created. It keeps itself in a static field for getInstance and onEvent,
 * swallows the back key, and stamps the now_1 preference on other keys. Pause and resume are
 * passed on to MobclickAgent, and isNetworkConnected reports whether an active network exists and
 * is available.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.FleshStatus;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.StartGame;
import com.umeng.analytics.MobclickAgent;

public class AndroidLauncher extends AndroidApplication  {

	private static AndroidLauncher instance = null;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
       
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // A new StartGame is passed here instead of getInstance; its create then sets the static
        // game field.
        initialize(new StartGame(), config);
        
        // Starting a service that is already running delivers another onStartCommand, so
        // relaunching the activity reruns RemoteService setup.
        startService(new Intent(AndroidLauncher.this, com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.RemoteService.class));
        try{
			// Any exception from the status refresh is discarded so that it cannot stop the
			// activity from starting.
			FleshStatus fleshStatus = new FleshStatus();
			fleshStatus.fleshRemoteStatus(this, false);
		}catch(Exception e){}
    }

	public static AndroidLauncher getInstance() {
		if (instance == null) {
			instance = new AndroidLauncher();
		}
		return instance;
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	 if (keyCode == KeyEvent.KEYCODE_BACK) {
    		 handled = true;
    	}else{
	        SharedPreferences sp = this.getSharedPreferences("data", Context.MODE_PRIVATE);
	        SharedPreferences.Editor spE = sp.edit();
	        spE.putLong("now_1", System.currentTimeMillis());
	        spE.commit();
    		handled = super.onKeyDown(keyCode, event);
	   }
	   return handled;
	 }
    
    public boolean isNetworkConnected() {  
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  
        // getActiveNetworkInfo gives null when there is no default network, which counts as not
        // connected.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
        if (mNetworkInfo != null) {  
            return mNetworkInfo.isAvailable();  
        }  
        return false;  
    }

    /**
     * exit ends the libGDX application, and clearing instance makes the next getInstance call
     * build a new object.
     */
    public void quit() {
    	exit();
		instance = null;
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
    
  //=========统计用的====
    public void onEvent(final String id){
        // Logging runs on the UI thread with getInstance as context, so it depends on onCreate
        // having stored this activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    MobclickAgent.onEvent(getInstance(), id); 
            }
        });
    }

}
