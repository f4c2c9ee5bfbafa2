/*
 * Shows the current weather for the chosen city and lets the user switch cities. onCreate picks a
 * layout by screen density and device model, sizes the views, then calls getTianQi. getTianQi
 * shows a progress dialog and, when the network is up, runs the city lookup and weather fetch on a
 * worker thread. That thread only signals the handler with what 1. The handler, on the main
 * thread, reads the values to show from the "data" preferences and dismisses the dialog. Closing
 * the city dialog opened by the switch button runs getTianQi again.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.TianQiAdapter;
import com.dalsaria.tvlauncher.ui.TianQiXuanZeDialog;
import com.dalsaria.tvlauncher.ui.shipei.Axis;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.NetworkUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.local.localUtil;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.tvlauncher.util.weather.weather;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class TianQiXuanZeActivity extends Activity {
	private String TAG = "TianQiXuanZeActivity";
	private TextView wd1, tqqk, chengshi, dangqian;
	private Button qiehuan;
	private GridView wd2_6;
	private RelativeLayout r_wd2_6;
	private LinearLayout r_chengshi;
	/**
	 * Static, so every instance shares the last measured screen size; onCreate sets it before the
	 * city dialog and the forecast adapter read it.
	 */
	private static int screenWidth, screenHeigh;
	ProgressDialog progressDialog;
	private ImageView TianQiTuPian;
	int densityDpi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Axis.init(this);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density = metric.density;
		densityDpi = metric.densityDpi;

		Build bd = new Build();
		String model = bd.MODEL;
		// At the density uiUtil.is240 accepts, a model containing LenovoTV or 17TV gets the lenovo
		// layout, since the inner checks pass for either name and each branch loads it; other
		// models get the standard layout. Every other density gets the hdpi layout.
		if (uiUtil.is240(densityDpi)) {
			if (model.contains("LenovoTV") || model.contains("17TV")) {
				if (Build.MODEL.contains("LenovoTV")
						|| Build.MODEL.contains("mt8127_box")
						|| Build.MODEL.contains("17TV")) {
					if (Build.MODEL.contains("LenovoTV")) {
						setContentView(R.layout.activity_tian_qi_xuan_ze_lenovo);
					} else if (Build.MODEL.contains("mt8127_box")) {
						setContentView(R.layout.activity_tian_qi_xuan_ze_lenovo);
					} else {
						setContentView(R.layout.activity_tian_qi_xuan_ze_lenovo);
					}
				}
			} else {
				setContentView(R.layout.activity_tian_qi_xuan_ze);
			}
		} else {
			setContentView(R.layout.activity_tian_qi_xuan_ze_hdpi);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		r_chengshi = (LinearLayout) findViewById(R.id.r_chengshi);
		dangqian = (TextView) findViewById(R.id.dangqian);
		chengshi = (TextView) findViewById(R.id.chengshi);
		qiehuan = (Button) findViewById(R.id.qiehuan);

		// These fixed text sizes apply only when the hdpi layout was loaded above.
		if (!uiUtil.is240(densityDpi)) {
			dangqian.setTextSize(18);
			chengshi.setTextSize(27);
			qiehuan.setTextSize(22);
		}

		r_wd2_6 = (RelativeLayout) findViewById(R.id.r_wd2_6);
		TianQiTuPian = (ImageView) findViewById(R.id.TianQiTuPian);
		tqqk = (TextView) findViewById(R.id.tqqk);
		wd1 = (TextView) findViewById(R.id.wd1);
		wd2_6 = (GridView) findViewById(R.id.wd2_6);
		// 修改宽度
		RelativeLayout.LayoutParams t = (RelativeLayout.LayoutParams) wd2_6
				.getLayoutParams();
		// The grid's width comes from scaleX(720), so it follows the screen size rather than the
		// layout file.
		t.width = com.dalsaria.tvlauncher.util.Axis.scaleX(720);

		wd2_6.setLayoutParams(t);
		wd2_6.setFocusable(false);

		r_chengshi.setLayoutParams(UIFactory.createRelativeLayoutParams(350, 450, -1, 80,false));
		qiehuan.setLayoutParams(UIFactory.createRelativeLayoutParams(310, 550, 380, 120,false));
		// The haiMian case passes 1000 instead of 600 as the last size argument for the forecast
		// area.
		if (util.isHaiMian()) {
			r_wd2_6.setLayoutParams(UIFactory.createRelativeLayoutParams(900,250, 1000, 1000,false));
		} else {
			r_wd2_6.setLayoutParams(UIFactory.createRelativeLayoutParams(900,250, 1000, 600,false));
		}
		// Swaps the switch button's background so the focused state shows on a remote-driven
		// screen.
		qiehuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					qiehuan.setBackgroundResource(R.drawable.weather_address_list_but_bg_sel);
				} else {
					qiehuan.setBackgroundResource(R.drawable.weather_address_list_but_bg_nor);
				}
			}
		});
		qiehuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TianQiXuanZeDialog tianQiXuanZeDialog = new TianQiXuanZeDialog(
						TianQiXuanZeActivity.this, R.style.MainDialog,
						screenWidth, screenHeigh, densityDpi);
				tianQiXuanZeDialog.show();
				// Every dismissal fetches the weather again, whether or not a city was picked.
				tianQiXuanZeDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								getTianQi();
							}
						});
			}
		});
		getTianQi();
	}

	private void getTianQi() {
		// A new dialog is created on every call; setCancelable lets the back key close it while
		// the fetch goes on.
		progressDialog = ProgressDialog.show(TianQiXuanZeActivity.this, null,
				"正在处理中，请稍后...");
		progressDialog.setCancelable(true);
		if (NetworkUtil.isNetworkAvailable()) {
			new Thread() {
				private ArrayList<HashMap<String, Object>> list;

				public void run() {
					// The worker thread gets a Looper so the fetch calls can run on it.
					// Looper.loop() then runs what was posted to it and ends, as the looper is
					// quit first.
					Looper.prepare();
					// The stored weatherCode wins; without it IpCityCode is used, and without that
					// a fixed default code.
					SharedPreferences sp = getSharedPreferences("data",
							MODE_PRIVATE);
					String key_weather = "weatherCode";
					// getcityCode runs first, so the code passed to getWeather360 is read after it
					// returns; the message is sent only once both calls have returned.
					localUtil.getcityCode(TianQiXuanZeActivity.this);
					weather.getWeather360(TianQiXuanZeActivity.this,
							sp.getString(key_weather,
									sp.getString("IpCityCode", "101251501")));

					// The message carries no data; the handler reads what it shows from
					// preferences.
					Message m = new Message();
					m.what = 1;
					handler.sendMessage(m);
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}.start();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Toast.makeText(TianQiXuanZeActivity.this, "请检查网络连接", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 显示相关数据
	private Handler handler = new Handler() {
		// Built in a field initializer while the activity is constructed on the main thread, so
		// handleMessage runs there and may touch views.
		@Override
		public void handleMessage(Message msg) {
			SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
			switch (msg.what) {
			case 1:
				// 1：显示城市，实况天气，气温
				try {

					// An empty temperature or weather text falls back to "--"; the temperature is
					// formatted through the temperature string resource.
					String wd = sp.getString("ShiShiWenDu", "");
					if (TextUtil.isEmpty(wd)) {
						wd = "--";
					}
					wd1.setText(getResources().getString(R.string.temperature,
							wd));

					String tianqi = sp.getString("weather", "");
					if (TextUtil.isEmpty(tianqi)) {
						tianqi = "--";
					}
					tqqk.setText(tianqi);

					// 根据天气变化而改变图片
					String position = sp.getString("weather_img", "");

					// Codes above 31 map to the last image in util.tqImgs, except 33, which is
					// used as given: "35" shows tqImgs[length-1], "33" shows tqImgs[33]. An empty
					// code leaves the current image.
					if (!TextUtil.isEmpty(position)) {
						if (Integer.parseInt(position) > 31
								&& Integer.parseInt(position) != 33) {
							position = String.valueOf(util.tqImgs.length-1);
						}
						TianQiTuPian.setImageResource(util.tqImgs[Integer
								.parseInt(position)]);
					}

					// A new adapter is built on every refresh for the forecast grid, sized from
					// the shared screen fields.
					TianQiAdapter weatherAdapter = new TianQiAdapter(
							TianQiXuanZeActivity.this, screenWidth, screenHeigh, densityDpi);
					wd2_6.setAdapter(weatherAdapter);

					chengshi.setText(sp.getString("city", "--"));

					if (progressDialog != null) {
						progressDialog.dismiss();
					}

				} catch (Exception e) {
					// Any failure, such as a non-numeric weather_img, only closes the dialog;
					// views already set keep their new values.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);

	}

}
