/*
 * Shows a TV screen for switching WiFi on or off and joining networks, using a list whose row 0 is
 * the on/off switch and whose later rows are scan results offset by one. onCreate builds the
 * views, starts a background thread that asks MyHandler every 10 seconds to rescan and redraw, and
 * registers a connectivity receiver that onDestroy unregisters. The static flags
 * WifiAdmin.isWifiOpened and cu.isUpdate are shared state: clicks, D-pad keys, onResume and the
 * receiver set them, and the polling thread posts refreshes only while cu.isUpdate is true.
 * Clicking a network leads to a status dialog, a saved-password connect, a password dialog or a
 * direct connect, and the dialogs report back through mOnNetworkChangeListener.
 */
package com.dalsaria.tvlauncher.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.WiFi_Adapter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.ZMApplication;
import com.dalsaria.tvlauncher.wifi.WifiAdmin;
import com.dalsaria.tvlauncher.wifi.WifiConnDialog;
import com.dalsaria.tvlauncher.wifi.WifiConnect;
import com.dalsaria.tvlauncher.wifi.WifiNetworkChangeListener;
import com.dalsaria.tvlauncher.wifi.WifiStatusDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WifiActivity extends Activity implements AdapterView.OnItemClickListener{
	private WifiAdmin mWifiAdmin;// 定义一个WifiAdmin对象
	private TextView tvLoading;
	private ListView listView;
	/**
	 * Backing list for the adapter; show_wifi_list may replace the object itself, so each refresh
	 * hands it to adapter.setList again.
	 */
	private List<ScanResult> wifilist_date;// 扫描出的网络连接列表
	private WiFi_Adapter adapter; // 自定义WiFi列表适配器--->Adapter文件夹
	/**
	 * Created during field initialisation, so it uses the looper of the thread that constructs the
	 * activity; it holds the activity only weakly.
	 */
	private Handler mHandler=new MyHandler(this);
	/**
	 * Time of the last D-pad toggle, seeded in onCreate; left/right presses within 2000 ms of it
	 * are ignored, e.g. one at 1500 ms returns false without toggling.
	 */
	private long wifiTime;

	private static final int REFRESH_CONN = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi);
		wifiTime = System.currentTimeMillis();
		initView();

		// The loading text is shown only when WiFi is already on; the first REFRESH_CONN hides it.
		if(WifiAdmin.isWifiOpened(this)){
			tvLoading.setVisibility(View.VISIBLE);
		}


		// The list must exist before the adapter is built around it.
		wifilist_date = new ArrayList<ScanResult>();// 动态分配存储空间
		adapter = new WiFi_Adapter(this,wifilist_date);
		listView.setAdapter(adapter);
		// Created after the adapter but before onResume runs, which relies on it.
		mWifiAdmin = new WifiAdmin(this);
		wifi_connection_status(); // 判断WiFi状态

		refreshWifiStatusOnTime();

		netRegister();

	}

	private void initView() {
		tvLoading= (TextView) findViewById(R.id.tv_loading);
		tvLoading.setTextSize(DensityUtil.scaleSize(40));

		listView= (ListView) findViewById(R.id.lv_setting);

		// The list is 1300 scaled units wide, 100 scaled units below the top and centred
		// horizontally.
		RelativeLayout.LayoutParams listViewParams= new RelativeLayout.LayoutParams(Axis.scaleX(1300), RelativeLayout.LayoutParams.MATCH_PARENT);
		listViewParams.setMargins(0, Axis.scaleY(100),0,0);
		listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		listView.setLayoutParams(listViewParams);
		listView.setOnItemClickListener(this);
	}


	/**
	 * 判断当前WiFi连接或保存状态，并做相应处理
	 */
	private void isConnect(final ScanResult scanResult){
		// When already connected, the status dialog opens, and closing it rescans so any change
		// made there shows up in the list.
		if(mWifiAdmin.isConnect(scanResult)){
			WifiStatusDialog mStatusDialog = new WifiStatusDialog(WifiActivity.this, R.style.PopDialog,scanResult,mOnNetworkChangeListener);
			mStatusDialog.show();
			mStatusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					show_wifi_list();
					adapter.setList(wifilist_date);
					adapter.notifyDataSetChanged();
				}
			});

		}else{
			// 用保存的密码连接，没有保存的密码则弹出输入框
			SharedPreferences sp = getSharedPreferences("wifi", MODE_PRIVATE);
			// Saved passwords are keyed by SSID in the "wifi" preferences; with no entry the
			// default empty value leads to the password dialog.
			String pw = sp.getString(scanResult.SSID, "");
			if (pw.equals("")) {
				WifiConnDialog mDialog = new WifiConnDialog(WifiActivity.this, R.style.PopDialog, scanResult, mOnNetworkChangeListener);
				mDialog.show();
			} else {
				WifiConnect.WifiCipherType type;
				// WPA is tested before WEP, so "[WPA2-PSK-CCMP][ESS]" maps to WIFICIPHER_WPA;
				// capabilities with neither become WIFICIPHER_NOPASS.
				if(scanResult.capabilities.toUpperCase().contains("WPA")){
					type = WifiConnect.WifiCipherType.WIFICIPHER_WPA;
				}else if(scanResult.capabilities.toUpperCase().contains("WEP")){
					type = WifiConnect.WifiCipherType.WIFICIPHER_WEP;
				}else{
					type = WifiConnect.WifiCipherType.WIFICIPHER_NOPASS;
				}
				WifiAdmin wifiadmin = new WifiAdmin(WifiActivity.this);
				// The saved password is trimmed before use; a false return falls back to the
				// dialog so the user can type it again.
				boolean bRet = wifiadmin.connect(scanResult.SSID, pw.trim(), type);
				if(bRet){
					mOnNetworkChangeListener.onNetWorkConnect();
				}else{
					WifiConnDialog mDialog = new WifiConnDialog(WifiActivity.this, R.style.PopDialog, scanResult, mOnNetworkChangeListener);
					mDialog.show();
				}
			}
		}
	}

	/**
	 * 判断当前WiFi连接或保存状态，并做相应处理
	 */
	private void isConnectSelf(ScanResult scanResult){

		if(mWifiAdmin.isConnect(scanResult)){
			WifiStatusDialog mStatusDialog = new WifiStatusDialog(WifiActivity.this, R.style.PopDialog,scanResult,mOnNetworkChangeListener);
			mStatusDialog.show();
		}else{
			final boolean iswifi = mWifiAdmin.connectSpecificAP(scanResult);

			// Reports the result of connectSpecificAP one second later through the handler.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(iswifi){
						Toast.makeText(WifiActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
					} else{
						Toast.makeText(WifiActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
					}
				}
			}, 1000);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With a wired connection the whole block below is skipped, so neither flag nor the
		// adapter is touched.
		wifilist_date.clear();

		if(!mWifiAdmin.isEthernetCennected(this)){
			if(WifiAdmin.isWifiOpened(WifiActivity.this)){
				// Syncs the static flag with the live radio state, which the toggles in
				// onItemClick and onKeyDown compare against.
				WifiAdmin.isWifiOpened = true;
				show_wifi_list();
				adapter.setList(wifilist_date);
				cu.isUpdate = true;
			}else{
				WifiAdmin.isWifiOpened = false;
				cu.isUpdate = false;
			}
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * WiFi连接状况
	 */
	private void wifi_connection_status() {

	}

	/**
	 * 列表点击：第一项开关WiFi，其余项连接对应网络
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// Turning off needs both the static flag and the live state to say on; if either says off,
		// the else branch turns WiFi on.
		if(position==0){
			cu.iswifiposition=true;
			if(mWifiAdmin.isEthernetCennected(this)){
				Toast.makeText(getApplicationContext(), "已连接有线网络，无法打开WiFi",Toast.LENGTH_SHORT).show();
				return;
			}
			if(WifiAdmin.isWifiOpened==true&&WifiAdmin.isWifiOpened(WifiActivity.this)){
				cu.isUpdate = false;
				adapter.cleanWifi();
				tvLoading.setVisibility(View.INVISIBLE);
				mWifiAdmin.setWifi(false);
				WifiAdmin.isWifiOpened= false;
				Toast.makeText(getApplicationContext(), "关闭wifi",Toast.LENGTH_SHORT).show();
				ZMApplication.openWifi=false;
			}else{
				cu.isUpdate = true;
				// The scan runs before setWifi(true), and the loading text stays visible until the
				// next REFRESH_CONN.
				show_wifi_list();
				adapter.setList(wifilist_date);
				adapter.notifyDataSetChanged();
				mWifiAdmin.setWifi(true);
				WifiAdmin.isWifiOpened=true;
				Toast.makeText(getApplicationContext(), "开启wifi",Toast.LENGTH_SHORT).show();
				tvLoading.setVisibility(View.VISIBLE);
			}
		}else{
			cu.iswifiposition=false;
			// Network rows are offset by the switch row: position 3 reads wifilist_date.get(2).
			ScanResult scanResult = wifilist_date.get(position-1);
			String desc="";
			String descOri = scanResult.capabilities;
			// Only PSK entries count as secured: "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" gives "WPA/WPA2",
			// while WEP-only or "WPA2-EAP" entries leave desc empty and go to isConnectSelf.
			if(descOri.toUpperCase().contains("WPA-PSK"))
			{
				desc = "WPA";
			}
			if(descOri.toUpperCase().contains("WPA2-PSK"))
			{
				desc = "WPA2";
			}
			if(descOri.toUpperCase().contains("WPA-PSK") && descOri.toUpperCase().contains("WPA2-PSK")){
				desc = "WPA/WPA2";
			}
			if ( desc.equals("")){
				isConnectSelf(scanResult);
			}else{
				isConnect(scanResult);
			}

		}
	}
	/**开启线程 定时刷新列表
	 */
	private void refreshWifiStatusOnTime() {
		new Thread() {
			@Override
			public void run() {
				// isDestroyed is checked once per cycle, so the thread can outlive the activity by
				// up to one sleep.
				while (!WifiActivity.this.isDestroyed()){
					try {
						// Polls every 10 seconds until the activity is destroyed, and posts a
						// refresh only while cu.isUpdate is true. onDestroy, switching WiFi off and a
						// wired connection all clear it.
						Thread.sleep(10 * 1000);
					} catch (InterruptedException e) {
						// An interrupt only cuts the sleep short; the loop carries on with the
						// flag check.
						e.printStackTrace();
					}

					if(cu.isUpdate){
						mHandler.sendEmptyMessage(REFRESH_CONN);

					}
				}
			}
		}.start();
	}

	private static class MyHandler extends Handler {
		private WeakReference<WifiActivity> reference;
		public MyHandler (WifiActivity activity) {
			reference = new WeakReference<WifiActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WifiActivity activity = (WifiActivity) reference.get();
			switch (msg.what){

				case REFRESH_CONN:
					// the activity may already have been collected
					if (activity == null) {
						break;
					}

					// Runs on the handler's thread, which owns the views, and ends by hiding the
					// loading text.
					activity.show_wifi_list();
					activity.adapter.setList(activity.wifilist_date);
					activity.adapter.notifyDataSetChanged();
					activity.tvLoading.setVisibility(View.INVISIBLE);

					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further posts from the polling thread, which may still be sleeping.
		cu.isUpdate = false;
		netUnregister();
	}

	private void show_wifi_list() {
		mWifiAdmin.startScan();
		List<ScanResult> tmpList = mWifiAdmin.getWifiList();//更新wifi列表

		// A null result empties the current list in place; otherwise the returned list replaces
		// the field.
		if(tmpList==null){
			wifilist_date.clear();
		}else{
			wifilist_date=tmpList;
		}


	}

	/**
	 * WiFi连接状态显示
	 */
	private WifiNetworkChangeListener mOnNetworkChangeListener = new WifiNetworkChangeListener() {

		@Override
		public void onNetWorkDisConnect() {
			// Rescans and redraws before showing the long toast.
			show_wifi_list();
			adapter.setList(wifilist_date);
			adapter.notifyDataSetChanged();
			tvLoading.setVisibility(View.INVISIBLE);
			Toast.makeText(WifiActivity.this, "密码错误", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onNetWorkConnect() {
			// Rescans three seconds later through the handler, leaving the calling (main) thread
			// free meanwhile.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					show_wifi_list();
					adapter.setList(wifilist_date);
					adapter.notifyDataSetChanged();
					tvLoading.setVisibility(View.INVISIBLE);
				}
			}, 3000);


		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, acted on or not, stores the current time under "now_1" in the DATA
		// preferences.
		SpUtil.putLong(SpUtil.SpName.DATA,"now_1",System.currentTimeMillis());

		// Back opens SettingActivity tagged with "WifiActivity" and then finishes this screen.
		if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent it=new Intent(this,SettingActivity.class);
			it.putExtra("TAG","WifiActivity");
			startActivity(it);
			finish();
		}  else if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)&&cu.iswifiposition) {
			if(System.currentTimeMillis() - wifiTime < 2000){
				return false;
			}
			wifiTime = System.currentTimeMillis();
			cu.iswifiposition=true;
			if(mWifiAdmin.isEthernetCennected(this)){
				Toast.makeText(getApplicationContext(), "已连接有线网络，无法打开WiFi",Toast.LENGTH_SHORT).show();
				return false;
			}

			if(WifiAdmin.isWifiOpened==true&&WifiAdmin.isWifiOpened(WifiActivity.this)){
				cu.isUpdate = false;
				adapter.cleanWifi();
				tvLoading.setVisibility(View.INVISIBLE);
				mWifiAdmin.setWifi(false);
				WifiAdmin.isWifiOpened= false;
				Toast.makeText(getApplicationContext(), "关闭wifi",Toast.LENGTH_SHORT).show();
				ZMApplication.openWifi=false;
			}else{
				cu.isUpdate = true;
				show_wifi_list();
				adapter.setWIFiOpen(wifilist_date);
				mWifiAdmin.setWifi(true);
				WifiAdmin.isWifiOpened=true;
				Toast.makeText(getApplicationContext(), "开启wifi",Toast.LENGTH_SHORT).show();
				tvLoading.setVisibility(View.VISIBLE);
			}
		}

		// Every path returns false, so no key is reported as consumed.
		return false;
	}

	/**
	 * 注册广播
	 */
	private void netRegister() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");//网络状态改变action

		// Registered in onCreate and unregistered in onDestroy; the pair must stay balanced, since
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		registerReceiver(newChangedReceiver, filter);
	}


	/**
	 *网络状态改变广播
	 */
	private BroadcastReceiver newChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A wired link takes precedence: the list is emptied and polling stops.
			if (mWifiAdmin.isEthernetCennected(WifiActivity.this)){//如果已连接有线
				wifilist_date.clear();
				WifiAdmin.isWifiOpened= false;
				cu.isUpdate = false;
				adapter.notifyDataSetChanged();
				tvLoading.setVisibility(View.INVISIBLE);
			}else if(!WifiAdmin.isWifiOpened&&WifiAdmin.isWifiOpened(WifiActivity.this)){//如果wifi开启
				wifilist_date.clear();
				WifiAdmin.isWifiOpened= true;
				// Re-enables polling; the list fills at the next REFRESH_CONN, which also hides
				// the loading text.
				cu.isUpdate = true;
				adapter.notifyDataSetChanged();

				tvLoading.setVisibility(View.VISIBLE);
			}
		}
	};

	private void netUnregister(){
		unregisterReceiver(newChangedReceiver);
	}
}
