/*
 * Shows a grid of apps so the user can pick one for numbered slot KenWeiHao. The chosen package
 * name is stored under "kenwei" plus that number, and the clicked cell's screen position under "x"
 * and "y", in the "kenwei" preferences, and then the dialog closes. When the grid's layout
 * animation ends, the grid takes focus and selects item 0. The selection frame is then sized to a
 * cell. D-pad presses are only recorded, so the grid's own navigation still runs.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.folderAdapter;
import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WenJianJiaKuaiDialog extends Dialog implements View.OnKeyListener {
	/**
	 * Each map in the list must hold a "pkg" value; the click listener stores its string form.
	 */
	private ArrayList<HashMap<String, Object>> fApps;

	private GridView mGrid;
	private float FthisX = 0, FthisY = 0;
	private ImageView fthis;
	private int keyEven = 0;
	Context context;
	private int width, height, KenWeiHao = 0, densityDpi = 0;

	/**
	 * kenweihao picks the preference key the chosen app is saved under; wwidth and hheigh are
	 * passed to the grid adapter.
	 */
	public WenJianJiaKuaiDialog(Context context, int theme,
			ArrayList<HashMap<String, Object>> fApps, int wwidth, int hheigh,
			int kenweihao) {
		super(context, theme);
		this.context = context;
		this.width = wwidth;
		this.height = hheigh;
		this.fApps = fApps;
		this.KenWeiHao = kenweihao;
		this.densityDpi = densityDpi;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folderialog);
		((TextView) findViewById(R.id.title)).setText("添加应用");
		((TextView) findViewById(R.id.tishi)).setVisibility(View.GONE);
		mGrid = (GridView) findViewById(R.id.apps_list);
		fthis = (ImageView) findViewById(R.id.fthis);

		mGrid.setAdapter(new folderAdapter(context, fApps, width, height,
				densityDpi, false, false));
		mGrid.setOnItemClickListener(listener);
		mGrid.setOnKeyListener(this);

		mGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		mGrid.setLayoutAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 选中第一项，并让选中框与单元格同宽同高
				mGrid.requestFocus();
				mGrid.setSelection(0);
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) fthis
						.getLayoutParams();
				// Sizes the frame to one fifth of the grid width and the first cell's height, e.g.
				// a 1500 px wide grid gives a 300 px wide frame; this needs at least one item in
				// the grid.
				ps.width = mGrid.getWidth() / 5;
				ps.height = mGrid.getChildAt(0).getHeight();
				fthis.setLayoutParams(ps);
			}

		});
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// For KenWeiHao 3 the package is stored under "kenwei3"; "x" and "y" are shared by
			// every slot, so they hold only the latest pick.
			SharedPreferences sp = context.getSharedPreferences("kenwei", Context.MODE_PRIVATE);

			SharedPreferences.Editor spEdit = sp.edit();
			spEdit.putString("kenwei" + KenWeiHao,
					fApps.get(position).get("pkg")
							.toString());
			spEdit.putString("kenwei" + KenWeiHao,
					fApps.get(position).get("pkg")
							.toString());
			spEdit.putString("kenwei" + KenWeiHao,
					fApps.get(position).get("pkg")
							.toString());
			spEdit.putString("kenwei" + KenWeiHao,
					fApps.get(position).get("pkg")
							.toString());

			int[] location = new int[2];
			view.getLocationOnScreen(location);
			spEdit.putInt("x", location[0]);
			spEdit.putInt("y", location[1]);
			spEdit.commit();
			dismiss();
		}
	};

	/**
	 * Returns only system packages that have a launch intent and whose MAIN/LAUNCHER activity
	 * resolves; apps without the system flag go to a separate list that is not returned.
	 */
	private List<PackageInfo> loadAppsSys() {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
		packageInfos = context.getPackageManager().getInstalledPackages(0);
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>(); // 非系统应用
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();// 系统应用
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				myPackageInfos.add(packageInfo);
			} else {
				PackageManager pm = context.getPackageManager();
				Intent launchIntent = new Intent();
				launchIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
				if (launchIntent != null) {
					Intent resolveIntent = new Intent(
							Intent.ACTION_MAIN, null);
					resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					resolveIntent.setPackage(packageInfo.packageName);
					ResolveInfo r = context.getPackageManager()
							.resolveActivity(resolveIntent,
									PackageManager.GET_INTENT_FILTERS);
					if (r != null) {
						sysPackageInfos.add(packageInfo);
					}
				}

			}
		}
		return sysPackageInfos;
	}

	/**
	 * Records the last D-pad direction, ignoring auto-repeats, in keyEven and returns false so the
	 * grid still moves its selection.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getRepeatCount() == 0) {
			keyEven = KeyEvent.KEYCODE_DPAD_LEFT;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				&& event.getRepeatCount() == 0) {
			keyEven = KeyEvent.KEYCODE_DPAD_UP;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				&& event.getRepeatCount() == 0) {
			keyEven = KeyEvent.KEYCODE_DPAD_DOWN;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getRepeatCount() == 0) {
			keyEven = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		return false;
	}
}
