/*
 * Lists the image files found under the path saved as upan_path in the "data" preferences and
 * opens a wallpaper preview for the one picked. onCreate starts a worker thread that walks that
 * directory tree into the static imgList, then signals the handler. On the main thread, the
 * handler builds the grid and shows a dialog when no image was found. It closes the screen when no
 * path was saved. The static instance lets finsh_upan close the current screen.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.adapter.New_bizhi_upan_adapter;
import com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.ui.UMeiTuPianDialog;

import java.io.File;
import java.util.ArrayList;

public class UPanBiZhiActivity extends Activity {

	private int screenWidth, screenHeight;
	private GridView mGrid;
	private File path;
	private ProgressDialog progressDialog;
	/**
	 * 数据源
	 */
	public static ArrayList<File> imgList;

	private New_bizhi_upan_adapter upan_adapter;

	/**
	 * Set in onCreate and null until then, so finsh_upan can only be called after a screen has
	 * been created.
	 */
	static UPanBiZhiActivity instance = null;
	String upan_path, upan_null;
	Build bd = new Build();
	String model = bd.MODEL;
	private int densityDpi;

	public static void finsh_upan() {
		instance.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_upan_main);
		instance = this;

		// Replaced on every onCreate, so a new screen starts from an empty list; the adapter and
		// the click handler read this same list.
		imgList = new ArrayList<File>();
		imgList.clear();

		SharedPreferences spRf = getSharedPreferences("data", MODE_PRIVATE);
		upan_path = spRf.getString("upan_path", null);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		densityDpi = metric.densityDpi;
		// 获得屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		progressDialog = ProgressDialog.show(UPanBiZhiActivity.this, null,
				"正在加载...");
		progressDialog.setCancelable(true);
		new Thread() {
			@Override
			public void run() {

				// Without a saved path nothing is scanned, yet the message is still sent, so the
				// handler runs with an empty list.
				if (upan_path != null) {
					getAllFiles(new File(upan_path));
				}

				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			}
		}.start();

	}

	/**
	 * Depth-first walk that adds files whose lowercased path ends in .png, .jpg, .bmp, .jpeg or
	 * .gif, so /m/A.JPG is kept. listFiles returns null for an unreadable entry or a
	 * non-directory, and that entry is skipped.
	 */
	private void getAllFiles(File root) {
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) {
					getAllFiles(f);
				} else {
					// 如果是图片文件
					if (f.getPath().toLowerCase().endsWith(".png")
							|| f.getPath().toLowerCase().endsWith(".jpg")
							|| f.getPath().toLowerCase().endsWith(".bmp")
							|| f.getPath().toLowerCase().endsWith(".jpeg")
							|| f.getPath().toLowerCase().endsWith(".gif")) {
						imgList.add(f);
					}
				}
			}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A scan that ends after the user has left the screen shows nothing.
			if (isFinishing()) {
				return;
			}
			if (imgList.size() <= 0) {
				UMeiTuPianDialog shanChuTiShiDialog = new UMeiTuPianDialog(
						UPanBiZhiActivity.this, R.style.MyDialog);
				shanChuTiShiDialog.show();
			}

			mGrid = (GridView) findViewById(R.id.new_upan_gridview);

			// Model names choose fixed side margins in pixels: 150 for LenovoTV or 17TV, 110 for
			// mt8127_box; other models keep the layout's own params.
			if (model.contains("LenovoTV") || model.contains("17TV")) {
				RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lPs.setMargins(150, 0, 150, 0);
				mGrid.setLayoutParams(lPs);
			} else if (model.contains("mt8127_box")) {
				RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lPs.setMargins(110, 0, 110, 0);
				mGrid.setLayoutParams(lPs);
			}

			upan_adapter = new New_bizhi_upan_adapter(UPanBiZhiActivity.this,
					imgList, densityDpi, mGrid, screenWidth);
			mGrid.setAdapter(upan_adapter);

			// GridView点击事件：打开壁纸预览
			mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					if (!imgList.get(position).getPath().equals("")) {
						Intent it = new Intent(UPanBiZhiActivity.this,
								PreviewWallpaperActivity.class);
						it.putExtra("wallpaper_type", 252);
						it.putExtra("wallpaper_url", "file://"
								+ imgList.get(position).getPath());
						it.putExtra("position_url", position);
						startActivity(it);
					} else {
						finsh_upan();
					}
				}
			});
			// Runs after the grid is set up, so with no saved path the empty-list dialog has
			// already been shown when the screen closes.
			if (upan_path == null) {
				finsh_upan();
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	};
}
