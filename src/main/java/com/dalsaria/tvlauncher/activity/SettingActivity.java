/*
 * Shows a settings menu of six image buttons and sends each click to another screen, usually
 * finishing itself. onCreate sets the background, loads the system package list used by the
 * system-settings button, builds the buttons in initView, and then moves focus to the button named
 * by the "TAG" extra. initView only posts messages to the handler, so each button's bitmap is set
 * after onCreate returns, when the main looper reaches those messages. MobclickAgent records page
 * start and end in onResume and onPause, and one event per button click.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.config.Config;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton ibWallpaper;
	private ImageButton ibAutoClean;
	private ImageButton ibWifi;
	private ImageButton ibGeneral;
	private ImageButton ibSystem;
	private ImageButton ibAbout;
	private PackageManager packageManager;
	private List<PackageInfo> sysList;
	/**
	 * Message codes for the handler. Each value selects exactly one image setter, so the six
	 * values must stay distinct.
	 */
	private int setWallpaper = 1 ;
	private int setClean = 2 ;
	private int setWif = 3;
	private int setGeneral = 4;
	private int setSystem = 5;
	private int setAboutone = 6;
	
	/**
	 * Created on the thread that builds the activity, so the setters run on the main thread. A
	 * code matching none of the six fields is ignored.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == setWallpaper ){
				setibWallpaper();
			}
			if(msg.what == setClean){
				setibAutoClean();
			}
			if(msg.what == setWif){
				setibWifi();
			}
			if(msg.what == setGeneral){
				setibGeneral();
			}
			if(msg.what == setSystem){
				setibSystem();
			}
			if(msg.what == setAboutone){
				setibAbout();
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_settings_back);
		setBackGround(rlContent);
		packageManager = getPackageManager();
		// Kept for the system-settings button, which scans it for packages whose name contains
		// "setting".
		sysList = IndexActivityBackup.loadAppsSys1(this);
		initView();
		// Runs after initView because the buttons are assigned there. For example, TAG
		// "WifiActivity" focuses the Wi-Fi button, and both "A_BZ_ShezZhi_Activity" and
		// "ZhiJieJinLaiDe" focus the wallpaper button. An unmatched TAG leaves focus to the
		// layout, and a missing TAG falls back to wallpaper; no TAG value focuses the system
		// button.
		Intent it =getIntent();
		if (it.getStringExtra("TAG") != null) {
			if (it.getStringExtra("TAG").equals("A_BZ_ShezZhi_Activity")) {
				ibWallpaper.requestFocus();
			} else if (it.getStringExtra("TAG").equals("WifiActivity")) {
				ibWifi.requestFocus();
			} else if (it.getStringExtra("TAG").equals(
					"ZhiJieJinLaiDe")) {
				ibWallpaper.requestFocus();
			}else if (it.getStringExtra("TAG").equals(
					"GeneralActivity")){
				ibGeneral.requestFocus();
			}else if (it.getStringExtra("TAG").equals(
					"AutoCleanActivity")){
				ibAutoClean.requestFocus();
			}else if (it.getStringExtra("TAG").equals(
					"AboutActivity")){
				ibAbout.requestFocus();
			}
		}else{
			ibWallpaper.requestFocus();
		}
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_setting_title);
		// Sizes come from DensityUtil and Axis scaling of fixed design values, here 60 for the
		// text and 83 for the top margin.
		tvTitle.setTextSize(DensityUtil.scaleSize(60));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitle.setLayoutParams(titleParams);

		// Every button is 464 by 330 and sits on a grid. The first two arguments step 520 across
		// (207, 727, 1247) and 386 down (243, 629).
		ibWallpaper = (ImageButton) findViewById(R.id.ib_setting_wallpaper);
		ibWallpaper
				.setLayoutParams(UIFactory.createRelativeLayoutParams(207, 243,
						464, 330));
		// Posting instead of calling the setter defers bitmap loading until onCreate has finished.
		handler.sendEmptyMessage(setWallpaper);
		ibWallpaper.setOnClickListener(this);

		ibAutoClean = (ImageButton) findViewById(R.id.ib_setting_auto_clean);
		ibAutoClean.setLayoutParams(UIFactory.createRelativeLayoutParams(727,
				243, 464, 330));
		handler.sendEmptyMessage(setClean);
		ibAutoClean.setOnClickListener(this);

		ibWifi = (ImageButton) findViewById(R.id.ib_setting_wifi);
		ibWifi.setLayoutParams(UIFactory.createRelativeLayoutParams(1247, 243,
				464, 330));
		handler.sendEmptyMessage(setWif);
		ibWifi.setOnClickListener(this);

		ibGeneral = (ImageButton) findViewById(R.id.ib_setting_general);
		ibGeneral.setLayoutParams(UIFactory.createRelativeLayoutParams(207,
				629, 464, 330));
		handler.sendEmptyMessage(setGeneral);
		ibGeneral.setOnClickListener(this);
		
		// When the channel drops system settings, About takes the 727,629 slot. The System button
		// is then hidden with GONE, though it is still sized, given an image and wired to the
		// listener. Otherwise System holds 727,629 and About moves to 1247,629.
		if (ChannelUtils.isRemoveSystemSetting(this)) {
			ibAbout = (ImageButton) findViewById(R.id.ib_setting_about);
			ibAbout.setLayoutParams(UIFactory.createRelativeLayoutParams(727,
					629, 464, 330));
			handler.sendEmptyMessage(setAboutone);
			ibAbout.setOnClickListener(this);
			
			ibSystem = (ImageButton) findViewById(R.id.ib_setting_system);
			ibSystem.setVisibility(View.GONE);
			ibSystem.setLayoutParams(UIFactory.createRelativeLayoutParams(727,
					629, 464, 330));
			handler.sendEmptyMessage(setSystem);
			ibSystem.setOnClickListener(this);
		} else {
			ibSystem = (ImageButton) findViewById(R.id.ib_setting_system);
			ibSystem.setLayoutParams(UIFactory.createRelativeLayoutParams(727,
					629, 464, 330));
			handler.sendEmptyMessage(setSystem);
			ibSystem.setOnClickListener(this);

			ibAbout = (ImageButton) findViewById(R.id.ib_setting_about);
			ibAbout.setLayoutParams(UIFactory.createRelativeLayoutParams(1247,
					629, 464, 330));
			handler.sendEmptyMessage(setAboutone);
			ibAbout.setOnClickListener(this);
		}
	}

	private void setibAbout() {
			ibAbout.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_about));
	}

	private void setibWallpaper() {
		// The same Config.OpenPingbao flag decides the wallpaper button's target in onClick, so
		// image and destination stay paired.
		if (Config.OpenPingbao) {
			ibWallpaper.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_wallpaper_screen_saver));
		} else {
			ibWallpaper.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_wallpaper_screen_saver3));
		}
	}

	private void setibAutoClean() {
		ibAutoClean.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_auto_clean));
	}

	private void setibWifi() {
		ibWifi.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_wifi));
	}

	private void setibGeneral() {
		ibGeneral.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_general));
	}

	private void setibSystem() {
		ibSystem.setImageBitmap(BitmapUtil.getBitmapFromId(this, R.drawable.ic_system));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_setting_wallpaper:
			// Only started when Config.OpenPingbao is set; otherwise the plain wallpaper screen
			// opens instead.
			Intent it = new Intent(this,WallpaperScreensaverSettingActivity.class);
			if(Config.OpenPingbao){
				MobclickAgent.onEvent(this, "but_bzpb");
				startActivity(it);
				finish();
			}else{
				Intent mIntent = new Intent(this, WallpaperSettingActivity.class);
				startActivity(mIntent);
				finish();
			}
			break;
		case R.id.ib_setting_auto_clean:
			MobclickAgent.onEvent(this, "but_zidongqili");
			Intent itClean = new Intent(this, AutoCleanActivity.class);
			startActivity(itClean);
			finish();
			break;
		case R.id.ib_setting_wifi:
			MobclickAgent.onEvent(this, "but_wifi");
			Intent wifi = new Intent(this, WifiListActivity.class);
			startActivity(wifi);
			finish();
			break;

		case R.id.ib_setting_general:
			MobclickAgent.onEvent(this, "but_tongyong");
			Intent itgeneral = new Intent(this, GeneralNewActivity.class);
			startActivity(itgeneral);
			finish();
			break;
		case R.id.ib_setting_system:
			// Unlike the other buttons, this branch never calls finish, so leaving the system
			// settings lands back on this menu.
			MobclickAgent.onEvent(this, "but_xitongshezhi");
			// Devices reporting both cameras go straight to the package scan. The others first try
			// the explicit com.android.settings Settings component.
			if (isCamera()) {
				try {
					// Starts the launch intent of each package whose name contains "setting", so
					// several may open in turn. A match with no launch intent only shows a toast,
					// and any exception ends the scan with a different toast.
					for (int i = 0; i < sysList.size(); i++) {
						PackageInfo packageInfo = sysList.get(i);
						if (packageInfo.packageName.contains("setting")) {
							Intent intent = packageManager
									.getLaunchIntentForPackage(packageInfo.packageName);
							if (intent == null) {
								Toast.makeText(this, "信息获取失败,请联系服务商",
										Toast.LENGTH_SHORT).show();
							} else {
								startActivity(intent);
							}
						}
					}
				} catch (Exception e) {
					Toast.makeText(this, "您的设备暂不支持打开系统设置！",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else{
			try {
				// The "/" action is replaced by VIEW two lines down, and setComponent makes the
				// intent explicit. If that component is not installed, startActivityForResult
				// throws and control reaches the scan below.
				Intent i = new Intent("/");
				ComponentName cm = new ComponentName(
						"com.android.settings",
						"com.android.settings.Settings");
				i.setComponent(cm);
				i.setAction("android.intent.action.VIEW");
				startActivityForResult(i, 0);
			} catch (Exception e) {
				// fall back to any installed package whose name contains "setting"
				try {
					for (int i = 0; i < sysList.size(); i++) {
						PackageInfo packageInfo = sysList.get(i);
						if (packageInfo.packageName.contains("setting")) {
							Intent intent = packageManager
									.getLaunchIntentForPackage(packageInfo.packageName);
							if (intent == null) {
								Toast.makeText(this, "信息获取失败,请联系服务商",
										Toast.LENGTH_SHORT).show();
							} else {
								startActivity(intent);
							}
						}
					}
				} catch (Exception e1) {
					Toast.makeText(this, "您的设备暂不支持打开系统设置！",
							Toast.LENGTH_SHORT).show();
					e1.printStackTrace();
				}
			}
			}
			break;
		case R.id.ib_setting_about:
			MobclickAgent.onEvent(this, "but_guanyuwomen");
			Intent itabout = new Intent(this, AboutActivity.class);
			startActivity(itabout);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Back finishes the menu. The key is still passed to super so other keys keep their default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
	}
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
	    MobclickAgent.onPause(this);
	}
	/**
	 * Returns true only when the device reports both the camera feature and the front camera
	 * feature; lacking either one gives false.
	 */
	public boolean isCamera() {
		PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) && pm.hasSystemFeature("android.hardware.camera.front")) {
            return true;
        } else {
            return false;
        }
    }
}
