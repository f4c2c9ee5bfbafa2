/*
 * Lists images found recursively under SdUtils.getSdFileDir behind a first cell that opens
 * FastFileTransActivity. Choosing an image toggles it as a screensaver picture: it is copied into
 * the getSdFileDir_pb_local directory and a "data" preference keyed by its file name is set, or
 * both are removed. Grid position p of 1 or more maps to kc_imgList index p − 1. Back returns to
 * CustomScreensaverActivity with a TAG that selects this source's cell there.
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
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.FastPassScreensaverAdapter;
import com.dalsaria.tvlauncher.fileFast.FastFileTransActivity;
import com.dalsaria.tvlauncher.ui.AppMetaHelper;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 屏保
 */
public class FastPassScreensaverActivity extends Activity implements
		AdapterView.OnItemClickListener {
	SharedPreferences.Editor spE;
	SharedPreferences spG;
	String local_url;
	private GridView gridView;
	private FastPassScreensaverAdapter adapter;

	String kc_imgss;
	/**
	 * Filled once in onCreate and passed to the adapter; nothing rescans it afterwards.
	 */
	private ArrayList<File> kc_imgList = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fast_pass_screensaver);

		initView();

		spE = getSharedPreferences("data", MODE_PRIVATE).edit();
		spG = getSharedPreferences("data", MODE_PRIVATE);

		// 通过外部存储获取程序所有的文件 用到了 gridview的数据更新
		File f = SdUtils.getInstance().getSdFileDir(this, "");
		if (f != null) {
			kc_imgss = f.getAbsolutePath();
		}

		// A null directory leaves the list empty.
		if (kc_imgss != null) {
			getAllFiles(new File(kc_imgss));
		}
		adapter.updateData(kc_imgList);
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gv_fast_pass_wallpaper);
		RelativeLayout.LayoutParams gridViewLayoutParams = new RelativeLayout.LayoutParams(
				Axis.scaleX(1590), Axis.scaleY(996));
		gridViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		gridView.setLayoutParams(gridViewLayoutParams);

		adapter = new FastPassScreensaverAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		TextView prompt = (TextView) findViewById(R.id.tv_fast_pass_screensaver);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		prompt.setLayoutParams(textParams);
		prompt.setTextSize(DensityUtil.scaleSize(20));
		prompt.setText("按确认键设置屏保");
	}

	/**
	 * Recurses into every subdirectory and appends without clearing, so it relies on being called
	 * once per fresh list.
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
						kc_imgList.add(f);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, CustomScreensaverActivity.class);
			// This TAG value is the one CustomScreensaverActivity checks to select cell 1.
			it.putExtra("TAG", "FastPassScreensaverActivity");
			startActivity(it);
			finish();
		}
		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) { // 通过手机传图
			// Records the launching screen under "yuancheng_TAG"; this activity is not finished,
			// so it remains underneath.
			spE.putString("yuancheng_TAG", "A_BZ_PingBao_wjkc_Activity");
			spE.commit();
			Intent it = new Intent(this, FastFileTransActivity.class);
			startActivity(it);
		} else {
			// Bare file name of the chosen image, e.g. position 3 gives index 2; it matches the
			// key format CustomScreensaverActivity toggles.
			String fileNames = kc_imgList
					.get(position - 1)
					.getPath()
					.substring(
							kc_imgList.get(position - 1).getPath()
									.lastIndexOf('/') + 1);
			// When already set, the key is removed and the copy in the local screensaver directory
			// is deleted by name; the source file is left in place.
			if (spG.getString(fileNames, "").equals(fileNames)) {
				spE.remove(fileNames);
				Toast.makeText(getApplicationContext(), "已移除屏保图片",
						Toast.LENGTH_SHORT).show();

				File f = SdUtils.getInstance().getSdFileDir_pb_local(this, "");
				if (f != null) {
					local_url = f.getAbsolutePath();
				}

				File lo_files[] = local_url != null ? new File(local_url).listFiles() : null;
				if (lo_files != null) {
					// Only top-level files are compared, so a same-named copy in a subdirectory is
					// not deleted.
					for (File ff : lo_files) {
						if (ff.isDirectory()) {
							continue;
						}

						String filePath = ff.toString();
						String f_name = filePath.substring(filePath.lastIndexOf('/') + 1);
						if (f_name.equals(fileNames)) {
							ff.delete();
						}
					}
				}

			} else {
				Toast.makeText(getApplicationContext(), "已设置屏保图片",
						Toast.LENGTH_SHORT).show();
				File f = new File(kc_imgList.get(position - 1).getPath());

				File f1 = SdUtils.getInstance()
						.getSdFileDir_pb_local(this, "");
				if (f1 != null) {
					// If the directory lookup returns null, PingBao_PATH keeps whatever static
					// value it already had.
					AppMetaHelper.PingBao_PATH = f1.getAbsolutePath();
				}

				File dirFile = new File(AppMetaHelper.PingBao_PATH);
				// Copying under the same name places the image where CustomScreensaverActivity's
				// scan lists it.
				StorageUtil.copyFile(f, dirFile, fileNames);
				spE.putString(fileNames, fileNames);
			}
			// One commit covers both the removal and the insertion.
			spE.commit();
			adapter.notifyDataSetChanged();
		}
	}
}
