/*
 * Shows a grid of apps to add to the folder of the given ZhuomianItem. The grid is filled from
 * IndexActivityBackup.loadWenJianJiaWai with folder number 0. Picking an app records its package
 * name with the item's folder number in the "wenjianjia" preferences. It then builds that folder's
 * app list, opens a FolderNewDialog with it, and closes itself. Finally, it asks
 * IndexActivityBackup to reload its app lists. The folder dialog's setBottom callback is forwarded
 * to the caller's TianJiaFolderDialogCallback.
 */
package com.dalsaria.tvlauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.DialogAppAdapter;
import com.dalsaria.tvlauncher.bean.ZhuomianItem;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddNewDialog extends Dialog {

	private GridView mGrid;
	private Context context;
	private TianJiaFolderDialogCallback callback;
	/**
	 * Static, so the most recently opened folder dialog can be reached without a reference to this
	 * dialog. Each item click replaces it.
	 */
	public static Dialog folderDialog = null;
	/**
	 * Backs the grid, so a clicked position indexes straight into this list.
	 */
	private ArrayList<HashMap<String, Object>> fApps;
	private int width;
	private int height;
	private LinearLayout layout2;
	private int densityDpi = 0;// 屏幕密度
	private TextView title;
	private ZhuomianItem zhuomianItem;

	/**
	 * 控件表面的点点点文字建的窗口
	 */
	public AddNewDialog(Context context, int theme, int width, int height,
			ZhuomianItem zhuomianItem, int densityDpi,
			TianJiaFolderDialogCallback callback) {
		super(context, theme);
		this.context = context;
		this.width = width;
		this.height = height;
		this.densityDpi = densityDpi;
		this.callback = callback;
		this.zhuomianItem = zhuomianItem;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add);
		// 加载非文件夹应用
		fApps = IndexActivityBackup.loadWenJianJiaWai(context, 0, false);
		title = (TextView) findViewById(R.id.title);
		title.setTextSize(DensityUtil.scaleSize(36));
		title.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Axis.scaleY(121));
		title.setLayoutParams(lp2);
		mGrid = (GridView) findViewById(R.id.apps_list);
		mGrid.setAdapter(new DialogAppAdapter(context, fApps, false, false));
		mGrid.setOnItemClickListener(listener);
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// 添加新的文件夹
			SharedPreferences.Editor spEdit = context.getSharedPreferences(
					"wenjianjia", Context.MODE_PRIVATE).edit();
			// Keyed by package name, so an app is recorded under one folder number at a time and
			// each later pick overwrites the earlier one.
			spEdit.putInt(fApps.get(position).get("pkg").toString(),
					zhuomianItem.wenjianjia);
			// commit writes synchronously, so the folder lists loaded below already see the new
			// assignment.
			spEdit.commit();
			// This local list shadows the fApps field, which keeps backing this dialog's grid.
			ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
			ArrayList<HashMap<String, Object>> fApps2 = new ArrayList<HashMap<String, Object>>();
			// For folder number 9999, the list holds the apps from loadAppsSys plus every
			// installed package whose stored folder number is 9999. Any other number uses
			// loadWenJianJiaWai for that folder.
			if (zhuomianItem.wenjianjia == 9999) {
				List<PackageInfo> sApps = IndexActivityBackup.loadAppsSys(context);
				final PackageManager pm = context.getPackageManager();
				SharedPreferences sp = context.getSharedPreferences("wenjianjia",
						Context.MODE_PRIVATE);
				for (int i = 0; i < sApps.size(); i++) {
					PackageInfo pi = sApps.get(i);
					HashMap<String, Object> temp = new HashMap<String, Object>();
					temp.put("pkg", pi.packageName);
					temp.put("icon", pi.applicationInfo.loadIcon(pm));
					temp.put("title", pi.applicationInfo.loadLabel(pm));
					// A package with no stored folder number reads as 0.
					temp.put("wenjianjia", sp.getInt(pi.packageName, 0));
					fApps.add(temp);
				}
				List<PackageInfo> packageInfos = PackageUtil.getInstalledPackages(PackageUtil.PackageType.ALL_APP);
				for (int i = 0; i < packageInfos.size(); i++) {
					PackageInfo pi = packageInfos.get(i);
					if (sp.getInt(pi.packageName, 0) == 9999) {
						HashMap<String, Object> temp = new HashMap<String, Object>();
						temp.put("pkg", pi.packageName);
						temp.put("icon",
								pi.applicationInfo.loadIcon(pm));
						temp.put("title",
								pi.applicationInfo.loadLabel(pm));
						temp.put("wenjianjia",
								sp.getInt(pi.packageName, 0));
						fApps.add(temp);
					}
				}
			} else {

				fApps = IndexActivityBackup.loadWenJianJiaWai(context,
						zhuomianItem.wenjianjia, false);
			}

			// The folder dialog reuses this dialog's size, density and item.
			folderDialog = new FolderNewDialog(context, R.style.MyDialog,
					fApps, width, height, densityDpi, zhuomianItem,
					new FolderNewDialog.FolderDialogCallback() {
						@Override
						public void setBottom(Context context, int KeiWeiHao) { // 加载底部应用
							if (callback != null) {
								callback.setBottom(context, KeiWeiHao);
							}
						}
					});
			// The folder dialog is shown before this one is dismissed.
			folderDialog.show();
			dismiss();

			// 文件夹更新
			IndexActivityBackup.loadAppsSys(context, false);
			// 刷新所有文件夹应用
			IndexActivityBackup.loadWenJianJiaAll(context, true);
		}

	};

	/**
	 * Clears the menu views and gives focus back to the grid. Nulling layout2 lets the next Back
	 * press fall through to the default handling.
	 */
	private void removeNemuView() {
		layout2.removeAllViews();
		layout2 = null;
		mGrid.clearAnimation();
		mGrid.setFocusable(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event counts, not auto-repeats. It closes the menu view if one is
		// present; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (layout2 != null) {
				removeNemuView();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface TianJiaFolderDialogCallback {

		public void setBottom(Context context, int KeiWeiHao);

	}

}
