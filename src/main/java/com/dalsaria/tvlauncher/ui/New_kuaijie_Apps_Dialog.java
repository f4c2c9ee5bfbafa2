/*
 * Lists folders followed by non-system apps in a dialog grid, and a click saves the choice under
 * "kenwei" + KenWeiHao in the "kenwei" preferences: a folder as its position, an app as its
 * package name. onCreate calls loadAppsSys, which rebuilds the static myApps sorted by open count
 * and writes each app's count to the "data" preferences; it then loads wenjianjiaList and builds
 * the adapter from both. The adapter stays in a static field between onStart and onStop, so a
 * loadAppsSys call from elsewhere pushes the new lists into the open grid.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.dalsaria.tvlauncher.adapter.New_Kuaijiefangshi_Adapter;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.myPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class New_kuaijie_Apps_Dialog extends Dialog implements View.OnKeyListener {
	Context context;
	private GridView mGrid;
	private int width;
	private int height;

	private ImageView fthis;
	private float FthisX = 0;
	private float FthisY = 0;

	private int keyEven = 0;
	private int KenWeiHao = 0;
	private int densityDpi;
	private ProgressDialog progressDialog;
	private List<PackageInfo> sApps;
	private ArrayList<HashMap<String, Object>> fApps;
	/**
	 * Replaced by each loadAppsSys call; the click handler reads it at the grid position minus the
	 * folder count.
	 */
	public static List<myPackage> myApps;
	public static ArrayList<HashMap<String, Object>> wenjianjiaList;
	/**
	 * Static so that loadAppsSys, called from elsewhere, can refresh this dialog's grid. The
	 * reference is cleared when the dialog stops and set again when it starts.
	 */
	private static New_Kuaijiefangshi_Adapter new_Kuaijiefangshi_Adapter;

	public New_kuaijie_Apps_Dialog(Context context, int theme, int width,
			int height, int KenWeiHao, int densityDpi) {
		super(context, theme);
		this.context = context;
		this.width = width;
		this.height = height;
		this.KenWeiHao = KenWeiHao;
		this.densityDpi = densityDpi;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folderialog);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("添加应用");
		mGrid = (GridView) findViewById(R.id.apps_list);
		fthis = (ImageView) findViewById(R.id.fthis);
		TextView tishi = (TextView) findViewById(R.id.tishi);
		tishi.setVisibility(View.GONE);
		// loadAppsSys runs first so that myApps is filled before the adapter receives it.
		sApps = loadAppsSys(context);
		wenjianjiaList = IndexActivityBackup.loadWenJianJiaAll(context, true);

		new_Kuaijiefangshi_Adapter = new New_Kuaijiefangshi_Adapter(context,
				myApps, sApps, wenjianjiaList, this.width, this.height,
				densityDpi);

		mGrid.setAdapter(new_Kuaijiefangshi_Adapter);
		mGrid.setOnItemClickListener(listener);
		mGrid.setOnKeyListener(this);

		mGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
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
				// The grid gets focus and position 0, and fthis is sized to a fifth of the grid
				// width by the first child's height; this dialog never moves fthis afterwards.
				mGrid.requestFocus();
				mGrid.setSelection(0);
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) fthis
						.getLayoutParams();
				ps.width = mGrid.getWidth() / 5;
				ps.height = mGrid.getChildAt(0).getHeight();
				fthis.setLayoutParams(ps);
			}
		});
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
				long arg3) {
			SharedPreferences.Editor spEdit = context.getSharedPreferences("kenwei", Context.MODE_PRIVATE).edit();// 快捷放式的位置

			// folders come first in the grid, apps follow them
			if (postion < LauncherState.WenJianJiaNum) {
				// With 3 folders, position 1 stores "1", while position 5 stores the package of
				// myApps entry 2.
				spEdit.putString("kenwei" + KenWeiHao,
						String.valueOf(postion));
				spEdit.commit();

			} else {
				System.out.println(""
						+ mGrid.getSelectedItemPosition()
						+ LauncherState.WenJianJiaNum);
				try {
					// Apps start after the folders, so the grid position less WenJianJiaNum
					// indexes myApps.
					spEdit.putString(
							"kenwei" + KenWeiHao,
							myApps.get(
									postion
											- LauncherState.WenJianJiaNum)
									.getPkg().toString());
					spEdit.commit();
				} catch (ArrayIndexOutOfBoundsException e) {

				}

			}
			// Set for both folders and apps before the dialog closes.
			LauncherState.isMainBack = true;

			New_kuaijie_Apps_Dialog.this.dismiss();
		}
	};

	/**
	 * Scans installed packages once: non-system apps other than this one, and with no nonzero
	 * entry in the "wenjianjia" preferences, become myPackage items with icon, label, package and
	 * open count. System apps with a launcher activity are returned.
	 */
	public static List<PackageInfo> loadAppsSys(final Context context) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();
		myApps = new ArrayList<myPackage>();
		final SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		final SharedPreferences.Editor spEdit = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();

		// Counts every installed package, system ones included, not the size of myApps.
		spEdit.putInt("myAppsSize", packageInfos.size());

		String myPkgName = context.getPackageName();
		SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);

		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				if (!packageInfo.applicationInfo.packageName.equals(myPkgName)
						&& sp1.getInt(packageInfo.packageName, 0) == 0) {

					myPackageInfos.add(packageInfo);

					// Writes each app's count back to "data", which adds an explicit 0 for an app
					// with no stored count.
					spEdit.putInt(packageInfo.packageName,
							sp.getInt(packageInfo.packageName, 0));
					myPackage myPackage1 = new myPackage();
					myPackage1.setIcon(packageInfo.applicationInfo
							.loadIcon(context.getPackageManager()));
					myPackage1.setLabel(packageInfo.applicationInfo
							.loadLabel(context.getPackageManager()).toString());
					myPackage1.setPkg(packageInfo.packageName);
					myPackage1.setOpenNum(sp.getInt(packageInfo.packageName, 0));

					myApps.add(myPackage1);
				}
			} else {
				PackageManager pm = context.getPackageManager();
				Intent myIntent = new Intent();
				myIntent = pm
						.getLaunchIntentForPackage(packageInfo.packageName);
				if (myIntent != null) {
					Intent intent = new Intent(Intent.ACTION_MAIN, null);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setPackage(packageInfo.packageName);
					ResolveInfo r = context.getPackageManager().resolveActivity(
							intent, PackageManager.GET_INTENT_FILTERS);
					if (r == null) {
						continue;
					} else {
						sysPackageInfos.add(packageInfo);
					}
				}
			}
		}

		// apply() writes in the background, unlike the commit the click handler uses.
		spEdit.apply();
		// Comparing rhs to lhs puts the highest open count first, so counts 5, 0, 12 end up as 12,
		// 5, 0.
		Collections.sort(myApps, new Comparator<myPackage>() {
			@Override
			public int compare(myPackage lhs, myPackage rhs) {

				return rhs.getOpenNum().compareTo(lhs.getOpenNum());
			}
		});
		// Refreshes only while a dialog is between onStart and onStop, giving the adapter the new
		// myApps and the current wenjianjiaList.
		if (New_kuaijie_Apps_Dialog.new_Kuaijiefangshi_Adapter != null) {
			New_kuaijie_Apps_Dialog.new_Kuaijiefangshi_Adapter.setList(myApps,
					wenjianjiaList);
			New_kuaijie_Apps_Dialog.new_Kuaijiefangshi_Adapter
					.notifyDataSetChanged();
		}

		return sysPackageInfos;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Stores this dialog's adapter again, since an earlier onStop may have cleared the static
		// field.
		new_Kuaijiefangshi_Adapter = (New_Kuaijiefangshi_Adapter) mGrid.getAdapter();
	}

	@Override
	protected void onStop() {
		// Clears the static field only if it still points to this dialog's adapter, so a newer
		// dialog's adapter stays in place.
		if (new_Kuaijiefangshi_Adapter == mGrid.getAdapter()) {
			new_Kuaijiefangshi_Adapter = null;
		}
		super.onStop();
	}

	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent event) {
		// Consumes no keys, so the grid handles them all.
		return false;
	}

}
