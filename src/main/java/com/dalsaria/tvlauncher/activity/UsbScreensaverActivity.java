/*
 * Lets the user mark images from the USB path stored as "upan_path" in the "data" preferences as
 * screensaver pictures. onCreate registers with UsbObservable, shows a cancelable progress dialog
 * and scans that path on a background thread into imgList. It then posts a message whose handler
 * either fills the grid adapter or, for an empty list, hands off to CustomScreensaverActivity. A
 * click toggles an image: a marked one is unmarked and its local copy deleted, and an unmarked one
 * is copied to the local screensaver folder and recorded. Back and any UsbObservable notification
 * also return to CustomScreensaverActivity.
 */
package com.dalsaria.tvlauncher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.UsbScreensaverAdapter;
import com.dalsaria.tvlauncher.observable.UsbObservable;
import com.dalsaria.tvlauncher.ui.FolderState;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class UsbScreensaverActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, Observer {

	private ProgressDialog progressDialog;
	private GridView gridView;
	private UsbScreensaverAdapter adapter;
	/**
	 * Written only by the scan thread before it sends its message. The handler reads it only after
	 * that message arrives, which orders the two.
	 */
	private ArrayList<File> imgList = new ArrayList<File>();
	/**
	 * Null when no drive path has been saved. The scan is then skipped and the list stays empty.
	 */
	String upan_path;
	String local_url;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Runs on the main thread after the scan. An empty list, as with a null path, leaves
			// once, with the "_3_no" tag.
			if (imgList.size() <= 0) {
				Intent it = new Intent(UsbScreensaverActivity.this, CustomScreensaverActivity.class);
				it.putExtra("TAG", "A_BZ_PingBao_UPan_Activity_3_no");
				startActivity(it);
				finish();
				if (progressDialog != null)
					progressDialog.dismiss();
				return;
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
		setContentView(R.layout.activity_fast_pass_screensaver);
		initView();
		upan_path = getSharedPreferences("data", Context.MODE_PRIVATE)
				.getString("upan_path", null);
		prefsEditor = getSharedPreferences("data", Context.MODE_PRIVATE)
				.edit();
		prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
		// Cancelable, so Back can close the dialog while the scan continues. The handler and
		// onDestroy still null-check and dismiss it.
		progressDialog = ProgressDialog.show(this, null, "正在加载...");
		progressDialog.setCancelable(true);

		new Thread() {
			@Override
			public void run() {
				if (upan_path != null) {
					getAllFiles(new File(upan_path));
				}

				Message m = new Message();
				// The handler never checks what, so any message from this thread triggers the same
				// result handling.
				m.what = 1;
				handler.sendMessage(m);
			}
		}.start();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gv_fast_pass_wallpaper);
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(Axis.scaleX(1590),
				Axis.scaleY(996));
		gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		gridView.setLayoutParams(gridParams);
		adapter = new UsbScreensaverAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		TextView tvPrompt = (TextView) findViewById(R.id.tv_fast_pass_screensaver);
		RelativeLayout.LayoutParams promptParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		promptParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		promptParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvPrompt.setLayoutParams(promptParams);
		tvPrompt.setTextSize(DensityUtil.scaleSize(20));
		tvPrompt.setText("按确认键设置屏保");
	}

	private void finsh_upan() {
		Intent it = new Intent(this, CustomScreensaverActivity.class);
		it.putExtra("TAG", "UsbScreensaverActivity");
		startActivity(it);
		finish();
	}

	/**
	 * Walks the tree depth first, adding files whose lowercased path ends in .png, .jpg, .bmp,
	 * .jpeg or .gif, so "photo.JPG" matches. listFiles gives null for unreadable folders, and
	 * those are skipped.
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

	/**
	 * Every key stores the current time under "now_1" and returns false without calling super.
	 * Back additionally returns to CustomScreensaverActivity with the "UsbScreensaverActivity"
	 * tag.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, CustomScreensaverActivity.class);
			it.putExtra("TAG", "UsbScreensaverActivity");
			startActivity(it);
			finish();
		}
		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
		return false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An image counts as marked when the "data" preferences hold its file name under the same
		// key. For example, ".../pics/a.png" gives key and value "a.png", so equal names in
		// different folders share one entry and one local copy.
		if (!imgList.get(position).getPath().equals("")) {
			String fileName = null;
			fileName = imgList.get(position).getPath()
					.substring(imgList.get(position).getPath().lastIndexOf('/') + 1);
			if (prefs.getString(fileName, "").equals(fileName)) {
				prefsEditor.remove(fileName);
				Toast.makeText(getApplicationContext(), "已移除屏保图片", Toast.LENGTH_SHORT).show();

				// local_url is refreshed only when SdUtils returns a folder; otherwise the
				// previous value is used, or null skips deletion. Each plain file there with the
				// same name is deleted.
				File f1 = SdUtils.getInstance().getSdFileDir_pb_local(this, "");// 获取sd卡
				if (f1 != null)// 存在sd卡
				{
					local_url = f1.getAbsolutePath();// 路径
				}

				File[] files = local_url != null ? new File(local_url).listFiles() : null;
				if (files != null) {
					for (File f : files) {
						if (!f.isDirectory()) {
							String fs = f.toString();
							String fileNames = fs.substring(fs.lastIndexOf('/') + 1);
							if (fileNames.equals(fileName)) {
								f.delete();
							}
						}
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "已设置屏保图片", Toast.LENGTH_SHORT)
						.show();
				File f1 = new File(imgList.get(position).getPath());
				// FolderState.PingBao_PATH is updated only when SdUtils returns a folder.
				// Otherwise its existing static value is the copy destination.
				File f = SdUtils.getInstance().getSdFileDir_pb_local(this, "");
				if (f != null)// 存在sd卡
				{
					FolderState.PingBao_PATH = f.getAbsolutePath();
				}

				File dirFile = new File(FolderState.PingBao_PATH);
				StorageUtil.copyFile(f1, dirFile, fileName);
				prefsEditor.putString(fileName, fileName);
			}
			prefsEditor.commit();// 提交修改
			adapter.notifyDataSetChanged();
		} else {
			finsh_upan();
		}
	}

	/**
	 * Any notification from UsbObservable leaves the screen; the data argument is not used.
	 */
	public void update(Observable observable, Object data) {
		if (observable instanceof UsbObservable) {
			finsh_upan();
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the observer keeps the shared UsbObservable from calling into a destroyed
		// activity. The dialog is dismissed so its window does not outlive the activity.
		UsbObservable.getInstance().deleteObserver(this);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}
