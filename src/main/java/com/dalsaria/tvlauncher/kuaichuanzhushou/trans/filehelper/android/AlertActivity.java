/*
 * Hosts AlertGame in a small libGDX view at the right edge of the display, sized against a
 * 1920x1080 reference layout. onCreate stores the activity in a static field that getInstance and
 * onEvent read. The back key is swallowed, and any other key records the time of the press in
 * shared preferences before normal handling. Pause and resume are passed on to MobclickAgent.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.AlertGame;
import com.umeng.analytics.MobclickAgent;

public class AlertActivity extends AndroidApplication {

	private static AlertActivity instance = null;
	
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        MobclickAgent.setDebugMode(false);
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Using the larger side as width keeps the landscape proportions whichever orientation the
        // display reports.
        int w = Math.max(dm.heightPixels, dm.widthPixels);
        int h = Math.min(dm.heightPixels, dm.widthPixels);
        
        RelativeLayout root = new RelativeLayout(this);
        
        RelativeLayout panel = new RelativeLayout(this);
        
        // Multiplying before dividing keeps integer precision: on 1920x1080 the panel is 360x1000
        // at left 1510, top 40; on 1280x720 it becomes 240x666 at left 1006, top 26.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(w*360/1920, h*1000/1080);
        panelParams.leftMargin = w*1510/1920;
        panelParams.topMargin = h*40/1080;
        root.addView(panel, panelParams);
        
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        View v = initializeForView(AlertGame.getInstance(), config);
        panel.addView(v, new RelativeLayout.LayoutParams(
                	ViewGroup.LayoutParams.MATCH_PARENT, 
                	ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

	public static AlertActivity getInstance() {
		if (instance == null) {
			instance = new AlertActivity();
		}
		return instance;
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	 // Returning true consumes back, so this key does not close the activity.
    	 if (keyCode == KeyEvent.KEYCODE_BACK) {
    		 handled = true;
    	}else{
	        SharedPreferences sp = this.getSharedPreferences("data", Context.MODE_PRIVATE);
	        SharedPreferences.Editor spE = sp.edit();
	        // commit writes synchronously, so the timestamp is stored before the key is passed to
	        // the superclass.
	        spE.putLong("now_1", System.currentTimeMillis());
	        spE.commit();
    		handled = super.onKeyDown(keyCode, event);
	   }
	   return handled;
	 }
    
    /**
     * exit ends the libGDX application, and clearing instance makes the next getInstance call
     * build a new object.
     */
    public void quit(boolean isOpenAct) {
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
