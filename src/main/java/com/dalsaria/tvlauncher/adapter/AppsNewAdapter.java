/*
 * Builds and draws the launcher's home grid. notifyDataSetChanged rebuilds the datas list of
 * ZhuomianItem tiles from shared preferences, the pushed server app list, the custom folders and
 * the installed apps. getView then draws each tile by its itemType: 0 system-app folder, 1
 * recommended entry, 2 custom folder, 3 installed app, 4 U disk, 5 system desktop, 6 pushed server
 * app. setList and setServerApps only store their inputs, so a rebuild has to follow before they
 * show. datachange also reloads sApps before rebuilding.
 */
package com.dalsaria.tvlauncher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.interfase.BitmapCallback;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.Theme;
import com.dalsaria.tvlauncher.bean.ZhuomianItem;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.mvp.presenter.IndexActivityPresenter;
import com.dalsaria.tvlauncher.ui.ShanChuTiShiDialog;
import com.dalsaria.tvlauncher.ui.FolderState;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.ServerAppHelper;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.view.FocusMidScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class AppsNewAdapter extends BaseAdapter {
	// Package names of the pushed apps shown as type 6 tiles in the last rebuild. The
	// installed-app pass skips these packages so the same app does not appear twice.
	private Set<String> serverAppPackages;
	private ZhuomianItem itemXitongfolder;
	private ZhuomianItem itemXitongzhuomian;
	private ZhuomianItem itemYoupan;
	private final String[] folderTitleArray;
	private ArrayList<ZhuomianItem> datas;
	private LayoutInflater mInflater;
	// Each map is read by the keys "wenjianjia" (folder id as text), "pkg" and "icon" (a
	// Drawable).
	private ArrayList<HashMap<String, Object>> fApps;// 所有已添加进文件夹的app
	private Context context;
	// Packages drawn as the mini icons of the system-app folder tile; filled only by resetSysApp.
	private List<PackageInfo> sApps;
	private List<myPackage> mApps;// 所有已安装app
	private final SharedPreferences spGeneral;
	private final SharedPreferences dataSp;
	private final SharedPreferences spWenjianjia;

	// Only stores references and opens preferences; datas stays empty until notifyDataSetChanged
	// or datachange runs.
	public AppsNewAdapter(Context context, List<myPackage> mApps, ArrayList<HashMap<String, Object>> fApps, FocusMidScrollGridView mGrid) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.mApps = mApps;
		this.fApps = fApps;
		folderTitleArray = context.getResources().getStringArray(R.array.folder_title);
		dataSp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		spGeneral = context.getSharedPreferences("general_file", Context.MODE_PRIVATE);
		spWenjianjia = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
		datas = new ArrayList<ZhuomianItem>();
		sApps = new ArrayList<PackageInfo>();
		this.mGrid = mGrid;
	}

	public void datachange() {
		resetSysApp();
		notifyDataSetChanged();
	}

	// The list becomes the system packages plus every installed package whose FOLDER preference
	// value is 9999, the folder id given to the system-app tile in getXitongFolder. Those are user
	// packages that were moved into that folder.
	private void resetSysApp() {
		if (sApps != null && sApps.size() > 0) {
			sApps.clear();
		}
		sApps = PackageUtil.getInstalledPackages(PackageUtil.PackageType.SYSTEM_APP);// 系统应用集合
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0); // 包含用户安装过内置应用
		for (int x = 0; x < packageInfos.size(); x++) {
			PackageInfo packageInfo = packageInfos.get(x);
			if (SpUtil.getInt(SpUtil.SpName.FOLDER, packageInfo.packageName, 0) == 9999) {
				sApps.add(packageInfo);
			}
		}
	}

	// Used as the modulus that picks a column (0, 1 or 2) in both mini-icon grid layouts.
	private int col = 3;// 文件夹内的应用图标的行列数
	private FocusMidScrollGridView mGrid;

	// Layout parameters are set once, when a row is inflated, so recycled rows keep them.
	// zhuomianItem records which tile the row last showed.
	static final class ViewHolder {
		public ImageView img;
		public TextView text;
		public RelativeLayout r_img;
		public RelativeLayout folder;
		public RelativeLayout re_wai_out;
		public RelativeLayout dotLayout;
		public ZhuomianItem zhuomianItem;

		public ViewHolder(View convertView) {
			img = (ImageView) convertView.findViewById(R.id.img);
			text = (TextView) convertView.findViewById(R.id.text);
			r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
			folder = (RelativeLayout) convertView.findViewById(R.id.folder);
			re_wai_out = (RelativeLayout) convertView.findViewById(R.id.re_wai_out);
			RelativeLayout.LayoutParams re_wai_out_params = UIFactory.createRelativeLayoutParams(0, 0, 340, 356, false);
			re_wai_out.setLayoutParams(re_wai_out_params);
			RelativeLayout.LayoutParams params = UIFactory.createRelativeLayoutParams(0, 72, 154, 154, false);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);// 设置RelativeLayout居中
			r_img.setLayoutParams(params);
			img.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false));
			folder.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false));
			RelativeLayout.LayoutParams textParams = UIFactory.createRelativeLayoutParams(0, 253, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,
					false);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);// 设置text居中
			text.setLayoutParams(textParams);
			text.setTextSize(DensityUtil.scaleSize(30));
		}
	}

	private ArrayList<Theme.AppEntity> serverApps;

	public ArrayList<Theme.AppEntity> getServerApps() {
		return serverApps;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			// The type comes from datas, so it must be within 0..6 to match getViewTypeCount for
			// view recycling.
			int itemViewType = getItemViewType(position);
			if (convertView == null) {
				switch (itemViewType) {
				case 0:// 系统应用
				case 2:// 文件夹
					convertView = mInflater.inflate(R.layout.item_main_hdpi, parent, false);
					break;
				case 1:
				case 3:
				case 4:
				case 5:
				case 6:
				default:
					convertView = mInflater.inflate(R.layout.item_main_hdpi, parent, false);
					break;
				}
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ZhuomianItem zhuomianItem = datas.get(position);
			// Rebinding runs only when a different ZhuomianItem instance arrives. The cached
			// singleton tiles keep their identity across rebuilds, but the other tiles are new
			// objects on every rebuild and so are always redrawn.
			if (holder.zhuomianItem != zhuomianItem) {// 防止多次刷新显示问题
				holder.zhuomianItem = zhuomianItem;
				holder.folder.removeAllViews();
				// Hides any update badge left on a recycled row; setAppItem shows it again if it
				// still applies.
				if (holder.dotLayout != null) {
					holder.dotLayout.setVisibility(View.GONE);
				}
				holder.text.setText(zhuomianItem.itemName);
				switch (itemViewType) {
				case 1:// 精品应用
					if (zhuomianItem.iconUrl != null) {
						final ViewHolder iconHolder = holder;
						IndexActivityPresenter.getThemeIcon(zhuomianItem.iconUrl, new BitmapCallback() {
							@Override
							public void onCallBack(Bitmap bitmap) {
								iconHolder.img.setImageBitmap(bitmap);
							}
						});

					} else {
						holder.img.setImageResource(R.drawable.ic_recommend_app);
					}
					break;
				case 0:
					setSystenFolder(holder);
					break;
				case 2:// 文件夹
					setWenJianJia(holder, folderTitleArray, zhuomianItem.wenjianjia);
					break;
				case 3:// 普通应用
					setAppItem(holder, datas.get(position).itemPackage);
					break;
				case 4:
					holder.img.setImageResource(R.drawable.zhuomian_upan);
					break;
				case 5:
					holder.img.setImageResource(R.drawable.ic_app_list_system);
					break;
				case 6:
					setServerAppItem(holder, zhuomianItem);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private void setServerAppItem(final ViewHolder holder, final ZhuomianItem zhuomianItem) {
		Theme.AppEntity appEntity = zhuomianItem.appEntity;
		if (appEntity != null) {
			holder.text.setText(appEntity.name);
			IndexActivityPresenter.getThemeIcon(appEntity.iconUrl, new BitmapCallback() {
				@Override
				public void onCallBack(Bitmap bitmap) {
					// The image loads asynchronously, so the holder may already show another tile
					// by then. The identity check drops that stale bitmap.
					if (holder.img != null && holder.zhuomianItem == zhuomianItem) {
						holder.img.setImageBitmap(bitmap);
					}
				}
			});
		}

	}

	/**
	 * 设置系统应用显示结构
	 */
	private void setSystenFolder(ViewHolder holder) {
		int x = 0;
		int y = 0;
		// Draws at most nine 39-unit icons in a 3x3 grid. For example, i = 4 gives column 4 % 3 =
		// 1, so x = 57, and since 3 ≤ 4 ≤ 5, y = 57.
		for (int i = 0; i < sApps.size() && i < 9; i++) {
			if (i % col == 0)
				x = 11;
			if (i % col == 1)
				x = 57;
			if (i % col == 2)
				x = 103;
			if (i <= 2)
				y = 11;
			if (i > 2 && i <= 5)
				y = 57;
			if (i > 5)
				y = 103;

			PackageInfo info = sApps.get(i);
			ImageView icon = new ImageView(context);
			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setImageDrawable(info.applicationInfo.loadIcon(context.getPackageManager()));
			icon.setLayoutParams(UIFactory.createRelativeLayoutParams(x, y, 39, 39, false));
			holder.folder.addView(icon);
			// 设置文件夹背景
			holder.img.setBackgroundResource(R.drawable.desktop_add_folder_bg);
		}
	}

	/**
	 * 设置app显示结构
	 */
	private void setAppItem(ViewHolder holder, myPackage app) {
		holder.img.setImageDrawable(app.getIcon());
		String packageName = app.getPkg();
		// Only these two packages carry an update badge. Its count comes from preferences rather
		// than from the package itself.
		if (packageName.equals("com.dbznds.store") || packageName.equals("com.dalvino")) {
			boolean appNeedUpdate = spGeneral.getBoolean("db_update", true);
			if (appNeedUpdate) {
				int app_count = SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0);
				// With the flag set, one is taken off the stored count: a stored 3 shows 2, and a
				// stored 1 becomes 0 and shows no badge.
				if (FolderState.dbmarket_num)
					app_count--;
				if (app_count > 0) {
					// The badge layout is built once per holder and added to re_wai_out. Later
					// binds only make it visible again and find the count text by its
					// "update_count" tag.
					if (holder.dotLayout == null) {
						holder.dotLayout = new RelativeLayout(context);
						holder.dotLayout.setLayoutParams(UIFactory.createRelativeLayoutParams(224, 58, -1, -1));
						holder.re_wai_out.addView(holder.dotLayout);

						ImageView im = new ImageView(context);
						im.setBackgroundResource(R.drawable.icon_update);
						im.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, 35, 35));
						holder.dotLayout.addView(im);

						TextView num = new TextView(context);
						num.setTextColor(Color.WHITE);
						num.setTextSize(DensityUtil.scaleSize(20));
						num.setMaxLines(1);
						num.setTag("update_count");
						RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						tparams.addRule(RelativeLayout.CENTER_IN_PARENT);
						num.setLayoutParams(tparams);
						holder.dotLayout.addView(num);
					} else {
						holder.dotLayout.setVisibility(View.VISIBLE);
					}
					View update_count = holder.dotLayout.findViewWithTag("update_count");
					if (update_count != null && (update_count instanceof TextView)) {
						((TextView) update_count).setText("" + app_count);
					}
				}
			}
		}
	}

	/**
	 * 设置文件夹里面显示的三列三行数据 wenjianjia 文件夹ID
	 */
	public void setWenJianJia(ViewHolder holder, String[] title, int wenjianjia) {
		int k = 0;// 行
		int j = 0;// 列
		int p = 0;
		// The background is set before the early returns, so folders with no matching apps still
		// look like folders.
		holder.img.setBackgroundResource(R.drawable.desktop_add_folder_bg);
		if (fApps.size() < 1) {
			return;
		}
		ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();
		// Collects icons from fApps entries whose folder id equals this folder's and whose package
		// still has a nonzero value in the "wenjianjia" preferences.
		for (int i = 0; i < fApps.size(); i++) {
			if ((Integer.parseInt(fApps.get(i).get("wenjianjia").toString())) == wenjianjia) {
				if ((spWenjianjia.getInt(fApps.get(i).get("pkg").toString(), 0)) != 0) {
					HashMap<String, Object> wenjianjiaMap = new HashMap<String, Object>();
					wenjianjiaMap.put("icon", fApps.get(i).get("icon"));
					wenjianjiaList.add(wenjianjiaMap);
				}
			}
		}
		if (wenjianjiaList.size() < 1) {
			return;
		}
		// The outer index picks the row offset k and the inner index the column offset j, so nine
		// slots fill row by row. Slots past the collected icons get the placeholder; for example,
		// 4 icons leave slots 4–8 with menu_fen.
		for (int i = 0; i < 3; i++) {
			if (i % col == 0)
				k = 11;
			if (i % col == 1)
				k = 57;
			if (i % col == 2)
				k = 103;
			for (int x = 0; x < 3; x++) {
				if (x == 0)
					j = 11;
				if (x == 1)
					j = 57;
				if (x == 2)
					j = 103;
				ImageView icon = new ImageView(context);
				icon.setScaleType(ImageView.ScaleType.FIT_XY);
				if (wenjianjiaList.size() <= p) {
					icon.setImageResource(R.drawable.menu_fen);
				} else {
					icon.setImageDrawable((Drawable) wenjianjiaList.get(p).get("icon"));
				}
				icon.setLayoutParams(UIFactory.createRelativeLayoutParams(j, k, 39, 39, false));
				holder.folder.addView(icon);
				p++;
			}
		}
	}

	public void setServerApps(ArrayList<Theme.AppEntity> appEntities) {// 后台推送app的结果
		this.serverApps = appEntities;
	}

	/**
	 * 更新数据
	 * 
	 * @param myPackageInfos
	 */
	public void setList(List<myPackage> myPackageInfos, ArrayList<HashMap<String, Object>> fApps) {
		// The new lists are taken only when mApps is already non-null, and nothing is redrawn
		// until notifyDataSetChanged or datachange runs.
		if (null != mApps) {
			mApps = myPackageInfos;
			this.fApps = fApps;
		}
	}

	// A new item is made on every call. The first server entry with cate "1" replaces the default
	// name and icon URL with its own values when they are non-empty.
	private ZhuomianItem getTuijianYingyong() {
		ZhuomianItem itemTuijian = new ZhuomianItem();
		itemTuijian.itemName = "必备应用";
		itemTuijian.itemType = 1;
		itemTuijian.menuClickable = false;
		if (serverApps != null) {
			for (Theme.AppEntity appEntity : serverApps) {
				if ("1".equals(appEntity.cate)) {
					if (!TextUtils.isEmpty(appEntity.iconUrl)) {
						itemTuijian.iconUrl = appEntity.iconUrl;
					}
					if (!TextUtils.isEmpty(appEntity.name)) {
						itemTuijian.itemName = appEntity.name;
					}
					return itemTuijian;
				}
			}
		}
		return itemTuijian;
	}

	// The U disk, system desktop and system folder tiles are created lazily and then reused, so
	// their identity survives rebuilds and getView does not redraw them.
	private ZhuomianItem getYoupan() {
		if (itemYoupan == null) {
			itemYoupan = new ZhuomianItem();
			itemYoupan.itemName = "U盘";
			itemYoupan.itemType = 4;
			itemYoupan.menuClickable = false;
		}
		return itemYoupan;
	}

	private ZhuomianItem getXitongzhuomian() {
		if (itemXitongzhuomian == null) {
			itemXitongzhuomian = new ZhuomianItem();
			itemXitongzhuomian.itemName = "系统桌面";
			itemXitongzhuomian.itemType = 5;
			itemXitongzhuomian.menuClickable = false;
		}
		return itemXitongzhuomian;
	}

	private ZhuomianItem getXitongFolder() {
		if (itemXitongfolder == null) {
			itemXitongfolder = new ZhuomianItem();
			itemXitongfolder.itemName = "系统应用";
			itemXitongfolder.itemType = 0;
			itemXitongfolder.wenjianjia = 9999;
			itemXitongfolder.menuClickable = true;
		}
		return itemXitongfolder;
	}

	@Override
	public void notifyDataSetChanged() {
		if (datas != null) {
			datas.clear();
			// The recommended tile goes first when the channel allows it and the "app_recommend"
			// preference is on (default true). FolderState.isopenRecomapp records which way this
			// went.
			boolean isRecommendAppGone = ChannelUtils.isRemoveTuijian(context);
			if (!isRecommendAppGone) {// 下架 推荐应用
				if (spGeneral.getBoolean("app_recommend", true)) {
					datas.add(0, getTuijianYingyong());
					FolderState.isopenRecomapp = true;
				} else {
					FolderState.isopenRecomapp = false;
				}
			} else {
				FolderState.isopenRecomapp = false;
			}

			// Clearing here lets apps that are no longer pushed show again as ordinary app tiles.
			if (serverAppPackages != null) {
				serverAppPackages.clear();
			}
			boolean appPushOpen = spGeneral.getBoolean("app_push", true);
			if (serverApps != null && appPushOpen) {
				if (serverAppPackages == null) {
					serverAppPackages = new HashSet<>();
				}
				boolean isHasSysApp = false;
				for (Theme.AppEntity appEntity : serverApps) {// 遍历一遍，找出包含服务器包名的应用
					// Only cate "2" entries that have not been cancelled become type 6 tiles.
					if ("2".equals(appEntity.cate) && !ServerAppHelper.hasCancel(appEntity.packageName)) {
						serverAppPackages.add(appEntity.packageName);
						ZhuomianItem zhuomianItem = new ZhuomianItem();
						zhuomianItem.itemType = 6;
						zhuomianItem.appEntity = appEntity;
						datas.add(zhuomianItem);
						// A pushed app that was in a folder is taken out of it. The folder is
						// deleted if that leaves it empty, and the top layout is refreshed. If
						// that folder was the system one (9999), sApps is reloaded once after the
						// loop.
						int wenjianjiaNum = spWenjianjia.getInt(appEntity.packageName, 0);
						if (wenjianjiaNum != 0) {
							spWenjianjia.edit().putInt(appEntity.packageName, 0).apply();
							if (IndexActivityBackup.loadWenJianJia(context, wenjianjiaNum, false).size() <= 0) {
								ShanChuTiShiDialog.delWenjianjia(context, wenjianjiaNum);
							}
							if (context instanceof IndexActivityBackup) {
								if (((IndexActivityBackup) context).topLayout != null) {
									((IndexActivityBackup) context).topLayout.setBottoms(context, 0);
								}
							}
							if (wenjianjiaNum == 9999) {
								isHasSysApp = true;
							}
						}
					}
				}
				if (isHasSysApp) {
					resetSysApp();// 重置系统应用
				}
			}

			// 自定义文件夹
			int size = spWenjianjia.getInt("size", 1) - 1;
			// "size" holds the folder count plus one, so the default of 1 gives no folders. For
			// example, size = 3 gives folders 1 and 2, named from the keys "name2" and "name3".
			for (int i = 0; i < size; i++) {
				ZhuomianItem zhuomianItem = new ZhuomianItem();
				zhuomianItem.itemType = 2;
				zhuomianItem.menuClickable = true;
				zhuomianItem.itemName = spWenjianjia.getString("name" + (i + 2), "文件夹");
				zhuomianItem.wenjianjia = (i + 1);
				datas.add(zhuomianItem);
			}

			for (myPackage app : mApps) {
				// Installed apps are listed unless the last rebuild showed them as pushed tiles. A
				// cancelled pushed app is still listed here.
				if (serverAppPackages == null || !serverAppPackages.contains(app.pkg) || ServerAppHelper.hasCancel(app.pkg)) {
					ZhuomianItem zhuomianItem = new ZhuomianItem();
					zhuomianItem.itemType = 3;
					zhuomianItem.itemName = app.label;
					zhuomianItem.menuClickable = true;
					zhuomianItem.itemPackage = app;
					datas.add(zhuomianItem);
				}
			}

			// The system desktop tile appears only when "go_back" is false. The system folder tile
			// is always added, and the U disk tile only when "mUpanList_num" is above zero.
			boolean backShow = spGeneral.getBoolean("go_back", true);// 显示系统桌面
			if (!backShow) {
				datas.add(getXitongzhuomian());
			}
			datas.add(getXitongFolder());// 系统应用

			if (dataSp.getInt("mUpanList_num", 0) > 0) {
				datas.add(getYoupan());
			}

			// The base notify runs only after datas is complete; the grid is then told to reset
			// its focus bitmap position.
			super.notifyDataSetChanged();
			if (mGrid != null) {
				mGrid.resetBitmapLocation();
			}
		}
	}

	public ArrayList<ZhuomianItem> getDatas() {
		return datas;
	}

	@Override
	public int getItemViewType(int position) {
		return datas.get(position).itemType;
	}

	@Override
	public int getViewTypeCount() {
		// One view type for each itemType value, 0 to 6.
		return 7;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public ZhuomianItem getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
