/*
 * Shows a two-row settings list for automatic wallpaper changes, backed by the "data" preferences.
 * The first row toggles "sp_iv_switch", which defaults to off. The second row opens a
 * WallpaperLikeDialog and is marked disabled while that switch is off. Turning automatic changes
 * on also turns off "sp_movie_switch" when it is set, sends a broadcast and records the change, so
 * that leaving with BACK returns RESULT_OK. updateData rebuilds both rows from the stored flags
 * after each change.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.PublicSettingAdapter;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.ui.WallpaperLikeDialog;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动更换壁纸页面
 *
 */
public class AutoWallpaperActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PublicSettingAdapter adapter;
	private SharedPreferences dataSp;
	private SharedPreferences.Editor dataSpE;
	private String wallerivKey = "sp_iv_switch";
	private String wallermovieKey = "sp_movie_switch";
	/**
	 * Set only when enabling automatic changes also switched the movie wallpaper off; read on BACK
	 * to decide the result.
	 */
	private boolean hasMovieWallperChanged;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_setting);
		View view = findViewById(R.id.rl_content);
		setBackGround(view);
		dataSp = getSharedPreferences("data", MODE_PRIVATE);
		dataSpE = dataSp.edit();
		initView();
		// initView creates the adapter, so it has to run before updateData, which calls
		// adapter.setData.
		updateData();
	}

	private void updateData() {
		List<SettingItem> settingItemList = new ArrayList<SettingItem>();

		SettingItem settingItem = new SettingItem();
		settingItem.drawable = "screensaver_switch";

		boolean sp_iv_switch = dataSp.getBoolean(wallerivKey, false);

		if (sp_iv_switch) {
			settingItem.switchTxt = "已开启";
		} else {
			settingItem.switchTxt = "已关闭";
		}

		settingItem.title = "自动换壁纸";
		settingItem.content = "开启后每天自动更换壁纸";
		settingItem.hasLeftArrow = true;
		settingItemList.add(settingItem);

		SettingItem settingItem1 = new SettingItem();
		settingItem1.drawable = "online_pic";
		// The second row is disabled exactly when the first row's switch is off, so both rows are
		// derived from the same flag.
		settingItem1.isDisabled = !dataSp.getBoolean(wallerivKey, false);
		settingItem1.title = "壁纸喜好";
		settingItemList.add(settingItem1);

		adapter.setData(settingItemList);
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_setting_title);
		RelativeLayout.LayoutParams titleParams =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitle.setLayoutParams(titleParams);
		tvTitle.setTextSize(DensityUtil.scaleSize(60));
		tvTitle.setText("自动更换壁纸");

		ListView listView = (ListView) findViewById(R.id.lv_setting);
		RelativeLayout.LayoutParams listViewParams =
			new RelativeLayout.LayoutParams(Axis.scaleX(1300), RelativeLayout.LayoutParams.MATCH_PARENT);
		listViewParams.setMargins(0, Axis.scaleY(180), 0, 0);
		listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		listView.setLayoutParams(listViewParams);
		listView.setOnItemClickListener(this);
		adapter = new PublicSettingAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// RESULT_OK is set only if the movie wallpaper flag changed during this visit;
			// otherwise no result is set before finish.
			if (hasMovieWallperChanged) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean sp_iv_switch = dataSp.getBoolean(wallerivKey, false);
		// The movie flag defaults to true, so a missing key counts as on and will be turned off
		// the first time automatic changes are enabled.
		boolean sp_movie_switch = dataSp.getBoolean(wallermovieKey, true);
		Intent intent = new Intent("com.tv.launcher.MovieWallperOpenCloseReceiver");
		switch (position) {
			case 0:
				if (sp_iv_switch) {
					dataSpE.putBoolean(wallerivKey, false);
					dataSpE.commit();
					updateData();
				} else {
					dataSpE.putBoolean(wallerivKey, true);
					// Enabling automatic changes forces the movie wallpaper off. Disabling them
					// later does not turn it back on.
					if (sp_movie_switch) {
						dataSpE.putBoolean(wallermovieKey, false);
						MobclickAgent.onEvent(this, "But_yingpianbizhi_close");
						dataSpE.commit();
						hasMovieWallperChanged = true;
						// The broadcast goes out only when the movie flag was actually changed,
						// after commit has stored it.
						sendBroadcast(intent);
					} else {
						dataSpE.commit();
					}
					updateData();
				}
				break;
			case 1:
				// Clicks on the second row do nothing while the switch is off, matching its
				// disabled look.
				if (sp_iv_switch) {
					WallpaperLikeDialog dialog = new WallpaperLikeDialog(this, R.style.Dialog);
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.setCancelable(true);
					dialog.show();
				}
				break;
		}
	}
}
