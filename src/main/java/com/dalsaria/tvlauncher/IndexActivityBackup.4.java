package com.dalsaria.tvlauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.dalsaria.tvlauncher.Adapter.AppsAdapter;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class IndexActivityBackup extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnKeyListener, HomeWatcher.OnHomePressedListener {
	public static AppsAdapter appsAdapter;
	public static List<myPackage> myApps;
	public static ArrayList<HashMap<String, Object>> wenjianjiaList;

	/**
	 * 加载应用程序信息
	 *
	 * @return 有启动界面的系统应用
	 */
	public static List<PackageInfo> loadAppsSys(Context con) {
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> apps = con.getPackageManager()
				.getInstalledPackages(0);// 获取手机应用
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();// 用户应用
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();// 系统应用
		// Each call builds a new list, so holders of the old reference do not see the new
		// contents.
		myApps = new ArrayList<myPackage>();
		SharedPreferences sp = con.getSharedPreferences("data", con.MODE_PRIVATE);
		SharedPreferences.Editor newsp = con.getSharedPreferences("data", con.MODE_PRIVATE).edit();
		newsp.putInt("myAppsSize", apps.size());
		String myPkgName = con.getPackageName();
		SharedPreferences wj = con.getSharedPreferences("wenjianjia", con.MODE_PRIVATE);
		for (int i = 0; i < apps.size(); i++) {
			PackageInfo packageInfo = apps.get(i);
			// 过滤出第三方应用程序
			if ((packageInfo.applicationInfo.flags & packageInfo.applicationInfo.FLAG_SYSTEM) == 0) {
				// 过滤掉自己本身程序
				if (!packageInfo.applicationInfo.packageName.equals(myPkgName)) {
					// A nonzero value in the "wenjianjia" prefs means the app is in a folder, so
					// it is left out of myApps. loadWenJianJiaAll keeps exactly the nonzero ones.
					if (wj.getInt(packageInfo.packageName, 0) == 0) {
						myPackageInfos.add(packageInfo);
						newsp.putInt(packageInfo.packageName, sp.getInt(packageInfo.packageName, 0));
						myPackage mPackage = new myPackage();
						mPackage.setIcon(packageInfo.applicationInfo.loadIcon(con.getPackageManager()));
						mPackage.setLabel(packageInfo.applicationInfo.loadLabel(
								con.getPackageManager()).toString());
						mPackage.setPkg(packageInfo.packageName);
						mPackage.setOpenNum(sp.getInt(packageInfo.packageName, 0));
						myApps.add(mPackage);
					}

				}
			} else {
				// 识别有界面的系统应用
				PackageManager packageManager = con.getPackageManager();
				Intent intent = new Intent();
				intent = packageManager
						.getLaunchIntentForPackage(packageInfo.packageName);
				// System packages with no launch intent are skipped.
				if (intent == null) {
					continue;
				} else {
					final Intent mainIntent1 = new Intent(Intent.ACTION_MAIN,
							null);
					mainIntent1.addCategory(Intent.CATEGORY_LAUNCHER);
					mainIntent1.setPackage(packageInfo.packageName);
					final ResolveInfo rInfo = con.getPackageManager()
							.resolveActivity(mainIntent1,
									PackageManager.GET_INTENT_FILTERS);
					// A system package is kept only if a MAIN/LAUNCHER activity resolves for it.
					if (rInfo != null) {
						sysPackageInfos.add(packageInfo);
					}
				}

			}
		}

		// 按操作次数应用排序
		Collections.sort(myApps, new Comparator<myPackage>() {
			@Override
			public int compare(myPackage arg0, myPackage arg1) {
				// The arguments are swapped so the order is descending: open counts 5, 0, 2 become
				// 5, 2, 0.
				return arg1.getOpenNum().compareTo(arg0.getOpenNum());
			}
		});
		// The adapter is null until the UI creates it. In that case only the static lists are
		// refreshed.
		if (appsAdapter != null) {
			appsAdapter.setList(myApps, wenjianjiaList);
			appsAdapter.notifyDataSetChanged();
		}
		// Only system apps are returned. Third-party apps are delivered through myApps.
		return sysPackageInfos;
	}

	/**
	 * 加载文件夹列表
	 *
	 * @return 文件夹内的应用列表
	 */
	public static ArrayList<HashMap<String, Object>> loadWenJianJiaAll(Context con, boolean ifupdate) {
		List<PackageInfo> apps = con.getPackageManager()
				.getInstalledPackages(0);// 获取手机应用
		// This local list hides the static field of the same name, and the static field is never
		// assigned here.
		ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		PackageManager packageManager = con.getPackageManager();
		SharedPreferences wjsp = con.getSharedPreferences("wenjianjia", con.MODE_PRIVATE);
		for (int i = 0; i < apps.size(); i++) {
			PackageInfo packageInfo = apps.get(i);
			// 过滤出文件夹内包名
			if (wjsp.getInt(packageInfo.packageName, 0) != 0) {
				HashMap<String, Object> wenjianjia = new HashMap<String, Object>();
				wenjianjia.put("pkg", packageInfo.packageName);
				wenjianjia.put("icon", packageInfo.applicationInfo.loadIcon(packageManager));
				wenjianjia.put("title", packageInfo.applicationInfo.loadLabel(packageManager));
				wenjianjia.put("wenjianjia", wjsp.getInt(packageInfo.packageName, 0));
				wenjianjiaList.add(wenjianjia);
			}
		}
		if (ifupdate)// 刷新界面
		{
			if (appsAdapter != null) {
				// This passes the list just built, not the static wenjianjiaList.
				appsAdapter.setList(myApps, wenjianjiaList);
				appsAdapter.notifyDataSetChanged();
			}
		}
		return wenjianjiaList;
	}

}
