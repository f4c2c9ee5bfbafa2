/*
 * A settings menu screen for a TV launcher. It picks one of three layouts from screen density and
 * device model, and sends six image buttons to one click handler and one focus handler. It then
 * focuses the button named by the "TAG" intent extra. A click logs an analytics event and opens a
 * sub-screen, finishing this one; the system-settings button instead opens the platform Settings
 * app, with a fallback search of system packages. Back returns to IndexActivity, and each key
 * reaching onKeyDown stores the current time in the "data" preferences.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SheZhiActivityBackup extends Activity implements View.OnClickListener,View.OnFocusChangeListener{
	/**
	 * Sent as the "TAG" extra to IndexActivity when back is pressed.
	 */
	private String TAG="SheZhiActivity";
	private ImageButton bizhi;
	private ImageButton wifi;
	private ImageButton xitongshezhi;
	private ImageButton tongyong;
	private ImageButton guanyuwomen_;
	private ImageButton whitelist;
	/**
	 * Set true only when the launching intent's TAG extra is "ZhiJieJinLaiDe"; onKeyDown reads it.
	 */
	private boolean ZhiJieJinLaiDe=false;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout first, second;
    /**
     * Kept so onFocusChange can repeat the layout condition when restoring an unfocused
     * background.
     */
    int densityDpi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		densityDpi = metric.densityDpi;		
		DisplayMetrics dm = new DisplayMetrics();
		 dm = getResources().getDisplayMetrics();
    	screenWidth = dm.widthPixels;
    	screenHeight = dm.heightPixels;
    	Build bd = new Build();
		String model = bd.MODEL;
		// A density above 240 takes the hdpi layout whatever the model, so 320 dpi gives
		// activity_she_zhi_hdpi; at 160 dpi, a model containing "LenovoTV" gives the lenovo layout
		// and any other model gives the default layout.
		if (densityDpi>240 || model.contains("MiBOX") ||  model.contains("M321")|| model.contains("MiTV")
				|| model.contains("M330")) {
			setContentView(R.layout.activity_she_zhi_hdpi);		
		} else {
			if (model.contains("LenovoTV") ||  model.contains("17TV")) {
					setContentView(R.layout.activity_she_zhi_lenovo);
			}else{
				setContentView(R.layout.activity_she_zhi);		
			}
			
		}	
		// Must run after setContentView so findViewById can find the buttons, and before the
		// requestFocus calls below, which would otherwise hit null fields.
		init();
		Intent  it=getIntent();
		// The extra names the screen being returned from, so focus lands on that screen's button;
		// an unrecognised TAG requests no focus, and a missing TAG focuses bizhi.
		if (it.getStringExtra("TAG")!=null) {
			if (it.getStringExtra("TAG").equals("A_BZ_ShezZhi_Activity")) {
				bizhi.requestFocus();
			}else if (it.getStringExtra("TAG").equals("New_WiFi_MainActivity")) {
				wifi.requestFocus();
			}else if (it.getStringExtra("TAG").equals("ZhiJieJinLaiDe")) {
				ZhiJieJinLaiDe=true;
				bizhi.requestFocus();
			}
			else if (it.getStringExtra("TAG").equals("TongYongActivity")) {
				tongyong.requestFocus();
			}
			else if (it.getStringExtra("TAG").equals("WhiteListActivity")) {
				whitelist.requestFocus();
			}
			else if (it.getStringExtra("TAG").equals("GuanYu_Activity")) {
				guanyuwomen_.requestFocus();
			}
		}else{
			bizhi.requestFocus();
		}
	}	
	
	/**
	 * Looks up the six buttons in whichever layout was inflated and gives each the same click and
	 * focus listeners.
	 */
	private void init(){
		bizhi=(ImageButton)findViewById(R.id.bizhi);
		wifi=(ImageButton)findViewById(R.id.wifi);
		xitongshezhi=(ImageButton)findViewById(R.id.xitongshezhi);
		whitelist =(ImageButton)findViewById(R.id.whitelist );
		tongyong=(ImageButton)findViewById(R.id.tongyong);
		guanyuwomen_=(ImageButton)findViewById(R.id.guanyuwomen_);
    	bizhi.setOnClickListener(this);
    	wifi.setOnClickListener(this);
    	xitongshezhi.setOnClickListener(this);
    	whitelist .setOnClickListener(this);
    	tongyong.setOnClickListener(this);
    	guanyuwomen_.setOnClickListener(this);
    	bizhi.setOnFocusChangeListener(this);
    	wifi.setOnFocusChangeListener(this);
    	xitongshezhi.setOnFocusChangeListener(this);
    	tongyong.setOnFocusChangeListener(this);
    	guanyuwomen_.setOnFocusChangeListener(this);
    	whitelist .setOnFocusChangeListener(this);
	}
	@Override
	public void onClick(View view) {
		Intent it;
		// Every case except xitongshezhi calls finish() after starting its screen, so this
		// activity stays in the back stack only while system settings is open.
		switch (view.getId()) {
		case R.id.bizhi:
			MobclickAgent.onEvent(this,"but_bizhi");
			Intent wate=new Intent(SheZhiActivityBackup.this,A_BZ_SheZhi_Activity.class);
			startActivity(wate);
			finish();
			break;
		case R.id.whitelist :
			MobclickAgent.onEvent(this,"but_zidongqili");
			it = new Intent(SheZhiActivityBackup.this,WhiteListActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.wifi:	
			MobclickAgent.onEvent(this,"but_wifi");
			Intent wifi=new Intent(SheZhiActivityBackup.this,New_WiFi_MainActivity.class);
			startActivity(wifi);
			finish();
			break;
		case R.id.tongyong:
			MobclickAgent.onEvent(this,"but_tongyong");
			it = new Intent(SheZhiActivityBackup.this,TongYongActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.xitongshezhi:	
			MobclickAgent.onEvent(this,"but_xitongshezhi");
			try{				
				// The "/" action is replaced by ACTION_VIEW below; the explicit component is what
				// selects the platform Settings activity.
				Intent intent = new Intent("/");
				ComponentName cn = new ComponentName("com.android.settings",
						"com.android.settings.Settings");
			
				intent.setComponent(cn);
				intent.setAction(android.content.Intent.ACTION_VIEW);
				SheZhiActivityBackup.this.startActivityForResult(intent, 0);	
			}  catch (ActivityNotFoundException e) {				
				// Fallback when that component is absent: every system package whose name contains
				// "setting" is checked. Each one with a launch intent is started, so two matches
				// start two activities; each one without a launch intent shows a toast instead.
				PackageManager pm = getPackageManager();				
				List<PackageInfo> list = IndexActivityBackup.loadAppsSys(this);
				//判断系统应用中是否有“设置” 
				for(int i=0;i<list.size();i++){
				PackageInfo packageInfo = list.get(i); 
				if(packageInfo.packageName.contains("setting")){										
					Intent localIntent = new Intent();
					localIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);		
					if (localIntent==null) {
                        System.out.println("APP not found!");
                        Toast.makeText(this,  "信息获取失败,请联系服务商", Toast.LENGTH_SHORT).show();
					
                    } else {
                    	startActivity(localIntent);                        
                    }				
				}				
				 }				
			} 
			break;
		case R.id.guanyuwomen_:	
			MobclickAgent.onEvent(this,"but_guanyuwomen");
			it = new Intent(SheZhiActivityBackup.this,GuanYu_Activity.class);
			startActivity(it);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// A focused button gets img_focus1. An unfocused one gets back the background that matches
		// the layout condition used in onCreate.
		if (hasFocus) {
			view.setBackgroundResource(R.drawable.img_focus1);
		} else { 			
		Build bd = new Build();
		String model = bd.MODEL;
		if (densityDpi>240 || model.contains("MiBOX") ||  model.contains("M321")|| model.contains("MiTV")
				|| model.contains("M330")) {
			view.setBackgroundResource(R.drawable.button_shezhi);		
		} else {
			view.setBackgroundResource(R.drawable.button_shezhi1);		
		}
		}	
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches start IndexActivity with this TAG and no transition animation, then
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ZhiJieJinLaiDe) {
				Intent it = new Intent(SheZhiActivityBackup.this, IndexActivity.class);
				it.putExtra("TAG", TAG);
				startActivity(it);
				overridePendingTransition(0, 0);
				this.finish();
			}	
			else {
			Intent it = new Intent(SheZhiActivityBackup.this, IndexActivity.class);
			it.putExtra("TAG", TAG);
			startActivity(it);
			overridePendingTransition(0, 0);			
			this.finish();
			}
		}
		// Runs for every key reaching this method, not only back; commit writes synchronously
		// before returning.
		SharedPreferences.Editor spE = getSharedPreferences("data", MODE_PRIVATE).edit();
		long da_time = System.currentTimeMillis();										
		// The full millisecond clock value is stored as a long.
		long nowTime = da_time;
		spE.putLong("now_1", nowTime);
		spE.commit();
		// Returning false reports the key as not consumed.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();	
		// Page tracking under "SplashScreen", ended by onPageEnd in onPause.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面		
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();		
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
}
