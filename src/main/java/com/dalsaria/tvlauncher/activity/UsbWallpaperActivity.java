/*
 * Lists the images found under the USB path saved as "upan_path" in the "data" preferences and
 * opens the clicked one in PreviewWallpaperActivity. onCreate registers with UsbObservable, shows
 * a progress dialog and scans on a background thread. The handler fills the adapter once the
 * scan's message arrives. An empty result finishes with a hint toast, and a UsbObservable
 * notification finishes the screen only while FolderState.Upan_main is false.
 */
package com.dalsaria.tvlauncher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.PublicPicAdapter;
import com.dalsaria.tvlauncher.observable.UsbObservable;
import com.dalsaria.tvlauncher.ui.FolderState;
import com.dalsaria.tvlauncher.util.Axis;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UsbWallpaperActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, Observer {

	private GridView mGrid;
	private ProgressDialog progressDialog;
	private List<File> imgList;
	private PublicPicAdapter adapter;
	String upan_path;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// There is no return here, so an empty list still reaches the adapter update and
			// dialog dismissal below after finish is requested.
			if (imgList.size() <= 0) {
				finish();
				Toast.makeText(getApplicationContext(), "提示：将图片存入U盘，再插入电视即可。",
						Toast.LENGTH_SHORT).show();
			}
			adapter.updateData(imgList);
			if (upan_path == null) {
				finsh_upan();
			}
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UsbObservable.getInstance().addObserver(this);
		setContentView(R.layout.activity_fast_pass_wallpaper);
		initView();
		// Created before the scan thread starts, so the thread and the handler share this one
		// list.
		imgList = new ArrayList<File>();
		imgList.clear();
		upan_path = getSharedPreferences("data", Context.MODE_PRIVATE)
				.getString("upan_path", null);
		progressDialog = ProgressDialog.show(this, null, "正在加载...");
		progressDialog.setCancelable(true);

		new Thread() {
			@Override
			public void run() {
				if (upan_path != null) {
					getAllFiles(new File(upan_path));
				}

				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			}
		}.start();
	}

	private void initView() {
		mGrid = (GridView) findViewById(R.id.gv_fast_pass_wallpaper);
		// Padding uses design units scaled by Axis: 165 at each side and 42 at top and bottom.
		mGrid.setPadding(Axis.scaleX(165), Axis.scaleY(42), Axis.scaleX(165),
				Axis.scaleY(42));
		FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		mGrid.setLayoutParams(gridParams);
		adapter = new PublicPicAdapter(this);
		mGrid.setAdapter(adapter);
		mGrid.setOnItemClickListener(this);
	}

	private void finsh_upan() {
		finish();
	}

	/**
	 * Depth-first walk with a case-insensitive extension filter, appending straight to imgList
	 * from the scan thread. Folders whose listFiles is null are skipped.
	 */
	private void getAllFiles(File root) {
		File files[] = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					getAllFiles(f);
				} else {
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
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the whole list, an ArrayList and so Serializable, together with the clicked
		// index.
		if (!imgList.get(position).getPath().equals("")) {
			Intent it = new Intent(this, PreviewWallpaperActivity.class);
			it.putExtra("wallpaper_type", 252);
			it.putExtra("wallpaper_file_list", (Serializable) imgList);
			it.putExtra("position_url", position);
			startActivity(it);
		} else {
			finsh_upan();
		}

	}

	@Override
	public void update(Observable observable, Object data) {
		// While FolderState.Upan_main is true, the notification is ignored and the grid stays
		// open.
		if (observable instanceof UsbObservable) {
			if (!FolderState.Upan_main)
				finsh_upan();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the shared observable and dismisses the dialog, so neither outlives the
		// activity.
		UsbObservable.getInstance().deleteObserver(this);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}
