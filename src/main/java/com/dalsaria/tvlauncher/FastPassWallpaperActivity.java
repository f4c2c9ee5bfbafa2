/*
 * Shows images found recursively under SdUtils.getSdFileDir after a first cell that starts
 * FastFileTransActivity, and hands a chosen image to PreviewWallpaperActivity together with the
 * whole list. The list is built before the adapter is created because the adapter receives it in
 * its constructor.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dalsaria.tvlauncher.adapter.FastPassWallpaperAdapter;
import com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.fileFast.FastFileTransActivity;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 更换壁纸
 */
public class FastPassWallpaperActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private FastPassWallpaperAdapter adapter;

	private String kc_imgss;
	private ArrayList<File> kc_imgList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fast_pass_wallpaper);

		// Created before the scan so getAllFiles can append to it; it stays empty when the
		// directory lookup returns null.
		kc_imgList = new ArrayList<File>();
		File f = SdUtils.getInstance().getSdFileDir(this, "");
		if(f != null) {
			kc_imgss = f.getAbsolutePath();
			getAllFiles(new File(kc_imgss));
		}

		gridView = (GridView) findViewById(R.id.gv_fast_pass_wallpaper);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Padding values go through Axis scaling, as the layout sizes do in the screensaver
		// screens.
		gridView.setPadding(Axis.scaleX(165), Axis.scaleY(42), Axis.scaleX(165), Axis.scaleY(42));
		gridView.setLayoutParams(layoutParams);
		adapter = new FastPassWallpaperAdapter(this, kc_imgList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	private void getAllFiles(File root) {
		File files[] = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					getAllFiles(f);
				} else {
					if (f.getPath().toLowerCase().endsWith(".png")
							|| f.getPath().toLowerCase().endsWith(".jpg")
							|| f.getPath().toLowerCase().endsWith(".bmp")
							|| f.getPath().toLowerCase().endsWith(".jpeg")
							|| f.getPath().toLowerCase().endsWith(".gif")) {	
						kc_imgList.add(f);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back only closes this screen; unlike the screensaver screens it starts no other
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		// Every key press records the current time under "now_1"; false leaves the key unhandled.
		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			SharedPreferences.Editor spE = getSharedPreferences("data", MODE_PRIVATE)
					.edit();
			// Marks this screen as the launcher of the file transfer and logs an analytics event
			// before starting it.
			spE.putString("yuancheng_TAG", "BiZhiYe");
			spE.commit();
			MobclickAgent.onEvent(this, "bizhi_kuanchuan_YuanCheng");
			Intent it = new Intent(this, FastFileTransActivity.class);
			startActivity(it);
		} else {
			Intent it = new Intent(this, PreviewWallpaperActivity.class);
			it.putExtra("wallpaper_type", 253);
			// The full list travels as a Serializable extra and the index is shifted past the
			// first cell, e.g. cell 4 becomes index 3.
			it.putExtra("wallpaper_file_list", kc_imgList);
			it.putExtra("position_url", position - 1);
			startActivity(it);

		}
	}
}
