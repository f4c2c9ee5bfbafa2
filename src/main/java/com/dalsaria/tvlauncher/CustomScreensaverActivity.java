/*
 * Shows a grid whose first three cells open other picture sources and whose later cells are image
 * files gathered from a local screensaver directory and a second directory. Picking an image
 * toggles a "data" preference keyed by its file name, and MENU on an image opens a confirm dialog
 * that deletes the file. onCreate fills pb_imgList_local through getAllFiles before handing it to
 * the adapter, and grid position p of 3 or more maps to list index p − 3. USB notifications from
 * UsbObservable only refresh the adapter, between registration in onCreate and removal in
 * onDestroy.
 */
package com.dalsaria.tvlauncher;

import com.dalsaria.tvlauncher.activity.UsbScreensaverActivity;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.CustomScreensaverAdapter;
import com.dalsaria.tvlauncher.observable.UsbObservable;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class CustomScreensaverActivity extends Activity implements Observer,
		AdapterView.OnItemClickListener, View.OnKeyListener {

	SharedPreferences.Editor spE;
	SharedPreferences spG;
	private CustomScreensaverAdapter adapter;
	String pb_url;
	String wx_img_s;
	private GridView zidingyi_bz_gridview;
	/**
	 * Shared with the adapter through updateData; entries sit three grid positions after their
	 * index, behind the fixed source cells.
	 */
	private ArrayList<File> pb_imgList_local = new ArrayList<File>();

	private RelativeLayout rl_pb_dialog;
	private Button go_pb;
	private Button canncel_pb;
	private int keyEven = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with deleteObserver in onDestroy so the singleton does not keep notifying a
		// destroyed activity.
		UsbObservable.getInstance().addObserver(this);

		setContentView(R.layout.activity_custom_screensaver);
		initView();
		// Both handles point at the same "data" file: spE is used for every write, spG for reading
		// the toggle state.
		spE = getSharedPreferences("data", MODE_PRIVATE).edit();
		spG = getSharedPreferences("data", MODE_PRIVATE);

		File f = SdUtils.getInstance().getSdFileDir_pb_local(this, "");
		if (f != null) {
			pb_url = f.getAbsolutePath();
		}

		// When SdUtils returns null, pb_url stays null, no scan runs and the adapter gets an empty
		// list.
		if (pb_url != null) {
			getAllFiles(new File(pb_url));
		}
		// Must run after initView, which creates the adapter.
		adapter.updateData(pb_imgList_local);

		// The caller's TAG extra picks the initially selected cell, e.g. returning from
		// FastPassScreensaverActivity selects cell 1; an absent or unknown TAG leaves the default
		// selection.
		Intent it = getIntent();
		if (it.getStringExtra("TAG") != null) {
			if (it.getStringExtra("TAG").equals("FastPassScreensaverActivity")) {
				zidingyi_bz_gridview.setSelection(1);
			} else if (it.getStringExtra("TAG").equals(
					"UsbScreensaverActivity")) {
				zidingyi_bz_gridview.setSelection(2);
			} else if (it.getStringExtra("TAG").equals(
					"A_BZ_PingBao_UPan_Activity_3_no")) {
				zidingyi_bz_gridview.setSelection(2);
				Toast.makeText(getApplicationContext(),
						"提示：将图片存入U盘，再插入电视即可。", Toast.LENGTH_SHORT).show();
			}

		}
	}

	private void initView() {
		rl_pb_dialog = (RelativeLayout) findViewById(R.id.rl_pb_dialog);
		go_pb = (Button) findViewById(R.id.go_pb);
		canncel_pb = (Button) findViewById(R.id.canncel_pb);

		zidingyi_bz_gridview = (GridView) findViewById(R.id.zidingyi_bz_gridview);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Axis.scaleX(1590), Axis.scaleY(996));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		zidingyi_bz_gridview.setLayoutParams(layoutParams);
		adapter = new CustomScreensaverAdapter(this);
		zidingyi_bz_gridview.setAdapter(adapter);
		zidingyi_bz_gridview.setOnItemClickListener(this);
		zidingyi_bz_gridview.setOnKeyListener(this);
	}

	/**
	 * Clears the list, adds top-level images, recurses into subdirectories through
	 * getAllFiles_weixin (which appends without clearing), then appends the second directory; if
	 * the root cannot be listed, nothing is cleared or scanned.
	 */
	private void getAllFiles(File root) {
		File files[] = root.listFiles();
		if (files != null) {
			pb_imgList_local.clear();
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					getAllFiles_weixin(f);
				} else {
					// Matching is on the lower-cased path, so "A.JPG" is accepted as ".jpg".
					if (f.getPath().toLowerCase().endsWith(".png")
							|| f.getPath().toLowerCase().endsWith(".jpg")
							|| f.getPath().toLowerCase().endsWith(".bmp")
							|| f.getPath().toLowerCase().endsWith(".jpeg")
							|| f.getPath().toLowerCase().endsWith(".gif")) {
						pb_imgList_local.add(f);
					}
				}
			}

			File f = SdUtils.getInstance().getSdFileDir_wx_chuantu(this, "");
			if (f != null) {
				wx_img_s = f.getAbsolutePath();
				getAllFiles_weixin(new File(wx_img_s));
			}
		}

	}

	private void getAllFiles_weixin(File root) {
		File files[] = root.listFiles();
		if (files != null) {

			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					getAllFiles_weixin(f);
				} else {
					if (f.getPath().toLowerCase().endsWith(".png")
							|| f.getPath().toLowerCase().endsWith(".jpg")
							|| f.getPath().toLowerCase().endsWith(".bmp")
							|| f.getPath().toLowerCase().endsWith(".jpeg")
							|| f.getPath().toLowerCase().endsWith(".gif")) {
						pb_imgList_local.add(f);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog counts as open while either of its buttons holds focus; Back then closes
			// it instead of leaving.
			if (canncel_pb.isFocused() || go_pb.isFocused()) {
				rl_pb_dialog.setVisibility(View.GONE);
				// Undoes setFocusable(false) from onKey so the grid can take focus again.
				zidingyi_bz_gridview.setFocusable(true);
			} else {
				Intent it = new Intent(CustomScreensaverActivity.this,
						ScreensaverSettingActivity.class);
				it.putExtra("TAG", "CustomScreensaverActivity");
				startActivity(it);
				finish();
			}
		}
		// Every key press, not only Back, records the current time under "now_1"; false reports
		// the key as unhandled.
		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
		return false;
	}

	@Override
	protected void onDestroy() {
		UsbObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		// The data argument is ignored and the list is not rescanned; only the adapter is asked to
		// redraw.
		if (observable instanceof UsbObservable) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		rl_pb_dialog.setVisibility(View.GONE);
		if (position == 0) {
			Toast.makeText(getApplicationContext(),
					"正在读取微信传的图片，请稍候...", Toast.LENGTH_SHORT).show();
			Intent it = new Intent(this, WeiXinScreensaverActivity.class);
			// Stored in preferences rather than the intent, so the next screen reads where it was
			// opened from.
			spE.putString("TAG_wx", "CustomScreensaverActivity");
			spE.commit();
			startActivity(it);
			finish();
		} else if (position == 1) { // 手机快传
			Toast.makeText(getApplicationContext(),
					"正在读取文件快传里的图片，请稍候...", Toast.LENGTH_SHORT).show();
			Intent it = new Intent(this, FastPassScreensaverActivity.class);
			startActivity(it);
			finish();
		} else if (position == 2) {
			// A null "upan_path" means no drive path is recorded, so the activity stays and shows
			// the hint toast.
			String upan_path = getSharedPreferences("data", MODE_PRIVATE).getString(
					"upan_path", null);
			if (upan_path != null) {
				Toast.makeText(getApplicationContext(), "正在打开U盘，请稍候...",
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(CustomScreensaverActivity.this,
						UsbScreensaverActivity.class));
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "提示：将图片存入U盘，再插入电视即可。",
						Toast.LENGTH_SHORT).show();
			}
		} else {

			// Takes the name after the last '/', e.g. position 5 gives index 2 and "/dir/a.png"
			// gives "a.png".
			String fileName = pb_imgList_local.get(position - 3).getPath()
					.substring(pb_imgList_local.get(position - 3).getPath().lastIndexOf('/') + 1);
			// A key and value both equal to the file name marks the picture as chosen; its
			// presence flips to removal and its absence to insertion.
			if (spG.getString(fileName, "").equals(fileName)) {
				spE.remove(fileName);
				Toast.makeText(getApplicationContext(), "已移除屏保图片",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "已设置屏保图片",
						Toast.LENGTH_SHORT).show();
				spE.putString(fileName, fileName);
			}
			// One commit serves both branches of the toggle.
			spE.commit();

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events count, and a repeat count of 0 keeps a held MENU key from reopening
		// the dialog.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			return false;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			// Positions 0–2 are the source cells, so the dialog only opens on image cells.
			if (zidingyi_bz_gridview.getSelectedItemPosition() > 2) {
				rl_pb_dialog.setVisibility(View.VISIBLE);
				// Making the grid unfocusable lets the dialog buttons take focus; each exit path
				// restores it.
				zidingyi_bz_gridview.setFocusable(false);

				// Listeners are replaced on every MENU press and read the selected position at
				// click time, not when the dialog opened.
				go_pb.setOnClickListener(new View.OnClickListener() { // 确定
					public void onClick(View v) {
						rl_pb_dialog.setVisibility(View.GONE);
						zidingyi_bz_gridview.setFocusable(true);
						File f = new File(pb_imgList_local.get(
								zidingyi_bz_gridview.getSelectedItemPosition() - 3)
								.getPath());
						if (f.exists()) {
							f.delete();
						}
						
						String fileName = pb_imgList_local.get(
								zidingyi_bz_gridview.getSelectedItemPosition() - 3)
								.getPath()
								.substring(
										pb_imgList_local
												.get(zidingyi_bz_gridview
														.getSelectedItemPosition() - 3)
												.getPath().lastIndexOf('/') + 1);
						// Every list entry ends in an image extension, so a dot exists; "123.jpg"
						// gives "123", and both that key and the full-name key are removed.
						String msg_id_s = fileName.substring(0,
								fileName.lastIndexOf("."));
						spE.remove(msg_id_s);
						spE.remove(fileName);
						spE.commit();

						// Removes the entry at the same position used for the delete, keeping list
						// and grid in step before the redraw.
						pb_imgList_local.remove(zidingyi_bz_gridview
								.getSelectedItemPosition() - 3);

						adapter.notifyDataSetChanged();
					}
				});

				canncel_pb.setOnClickListener(new View.OnClickListener() { // 取消
					public void onClick(View v) {
						rl_pb_dialog.setVisibility(View.GONE);
						zidingyi_bz_gridview.setFocusable(true);
					}
				});
				// Consuming MENU here stops further handling once the dialog is shown.
				return true;
			}
		}
		return false;
	}

}
