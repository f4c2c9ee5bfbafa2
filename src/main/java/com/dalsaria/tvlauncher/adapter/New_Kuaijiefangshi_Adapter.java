/*
 * Builds a shortcut grid in which the first LauncherState.WenJianJiaNum positions are folder tiles
 * and the remaining positions show apps from mApps. getView reads the folder count from the
 * "wenjianjia" SharedPreferences, seeding 5 and default names on first use. It writes that count
 * into the static LauncherState.WenJianJiaNum, which getCount and getItem also read, so item
 * counts depend on that shared value. setWenJianJia draws each folder tile as a 2x2 icon preview:
 * folder 0 from the system package list, other folders from fApps entries whose "wenjianjia"
 * number matches the position.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.LauncherState;
import com.dalsaria.tvlauncher.ui.uiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class New_Kuaijiefangshi_Adapter extends BaseAdapter {
	/**
	 * Apps shown after the folder tiles; position p maps to mApps[p - WenJianJiaNum].
	 */
	private List<myPackage> mApps;
	/**
	 * System packages previewed in folder 0; only the first four are drawn.
	 */
	private List<PackageInfo> sApps;
	/**
	 * Maps with a numeric "wenjianjia" folder index and a Drawable "icon". The index is parsed
	 * with Integer.parseInt, so a non-numeric value throws NumberFormatException.
	 */
	private ArrayList<HashMap<String, Object>> fApps;
	private LayoutInflater mInflater;
	private int width;
	private int height;
	private int selectPic = -1;
	private int densityDpi;

	ArrayList<HashMap<String, Object>> wenjianjiaList;

	private Context context;
	/**
	 * Default folder titles from R.array.folder_title, used to seed the preferences when no size
	 * is stored.
	 */
	private final String[] folderTitleArray;

	public New_Kuaijiefangshi_Adapter(Context context,
			List<myPackage> appList,
			List<PackageInfo> systemAppList,
			ArrayList<HashMap<String, Object>> fApps, int width, int height,
			int density) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.mApps = appList;
		this.fApps = fApps;
		this.width = width;
		this.height = height;
		this.sApps = systemAppList;
		this.densityDpi = density;

		Resources rs = context.getResources();
		folderTitleArray = rs.getStringArray(R.array.folder_title);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = new ViewHolder();
		Build build = new Build();
		String model = build.MODEL;
		View view;
		// Low-density devices without the excluded model substring get the compact item_main
		// layout and a fixed cell size; the others get item_main_hdpi with its own sizes.
		if (densityDpi <= 240 && !(model.contains("MiBOX"))) {

			view = mInflater.inflate(R.layout.item_main, null);
		} else {

			view = mInflater.inflate(R.layout.item_main_hdpi, null);
		}
		if (densityDpi <= 240 && !(model.contains("MiBOX"))) {
			// The cell is a fifth of the width by a quarter of the height plus dip2px(20); at 1920
			// by 1080 that is 384 wide and 270 plus the converted 20 tall.
			view.setLayoutParams(new AbsListView.LayoutParams(width / 5, height
					/ 4 + uiUtil.dip2px(context, 20)));
		}
		hodler.img = (ImageView) view.findViewById(R.id.img);
		hodler.text = (TextView) view.findViewById(R.id.text);
		hodler.r_img = (RelativeLayout) view.findViewById(R.id.r_img);
		hodler.folder = (LinearLayout) view.findViewById(R.id.folder);

		RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) hodler.img
				.getLayoutParams();
		// The icon side is 9% of the width minus 30; at width 1920 that is (int)172.8 - 30 = 142
		// px. The folder layout shares the same params object.
		ps.width = (int) ((width * 0.9 / 5) / 2) - 30;

		ps.height = (int) ((width * 0.9 / 5) / 2) - 30;

		hodler.img.setLayoutParams(ps);
		hodler.folder.setLayoutParams(ps);

		SharedPreferences sp1 = context.getSharedPreferences("wenjianjia",
				context.MODE_PRIVATE);
		int size = sp1.getInt("size", 0);
		// First use stores a size of 5 and names name1 to name(n-1) from titles 0 to n-2; for
		// example, 6 titles give name1..name5 = titles 0..4. commit writes synchronously, so the
		// next call reads a non-zero size.
		if (size == 0) {
			SharedPreferences sp = context.getSharedPreferences("wenjianjia",
					context.MODE_PRIVATE);
			SharedPreferences.Editor speEdit = sp.edit();
			speEdit.putInt("size", 5);
			for (int i = 1; i < folderTitleArray.length; i++) {
				speEdit.putString("name" + i, folderTitleArray[i - 1]);
			}

			speEdit.commit();
			LauncherState.WenJianJiaNum = 5;
		} else {
			// The static count must be set here, before the position test below and before the
			// next getCount.
			LauncherState.WenJianJiaNum = sp1.getInt("size", 1);
		}

		// Positions below the folder count are folders; the rest index mApps after subtracting
		// that count. For example, with 5 folders, position 7 shows mApps[2].
		if (position < LauncherState.WenJianJiaNum) {
			setWenJianJia(hodler, folderTitleArray, position);
		} else {
			wenjianjiaList = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < fApps.size(); i++) {
				if (Integer.parseInt(fApps.get(i).get("wenjianjia").toString()) == position) {

					HashMap<String, Object> mm2 = new HashMap<String, Object>();
					HashMap<String, Object> fMap = new HashMap<String, Object>();

					fMap.put("icon", fApps.get(i).get("icon"));
					wenjianjiaList.add(fMap);
				}
			}
			hodler.img.setImageDrawable(mApps.get(
					position - LauncherState.WenJianJiaNum).getIcon());
			hodler.text.setText(mApps.get(
					position - LauncherState.WenJianJiaNum).getLabel()
					.toString());
		}

		return view;
	}

	public void setWenJianJia(ViewHolder hodler, String[] folderTitleArray,
			int location) {
		hodler.img.setImageResource(R.drawable.desktop_add_folder_bg);

		SharedPreferences sp1 = context.getSharedPreferences("wenjianjia",
				context.MODE_PRIVATE);
		if (location == 0) {
			hodler.text.setText("系统应用");
		} else {
			int lin = location;
			// Folder names are read 1-based with an offset of one, so location 1 reads name2 and
			// location 4 reads name5.
			hodler.text.setText(sp1.getString("name" + (lin + 1), ""));
		}

		int sFlag = 0;
		if (location == 0) {
			// Two rows of up to two icons each. sFlag runs across both rows, so row 0 holds
			// sApps[0..1] and row 1 holds sApps[2..3]. With fewer packages the inner loop breaks
			// early, but the row is still added, possibly empty.
			for (int i = 0; i < 2; i++) {
				LinearLayout layout = new LinearLayout(context);
				int _wh = uiUtil.dip2px(context, 30);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						_wh, _wh, Gravity.CENTER);
				for (int j = 0; j < 2; j++) {
					if (sFlag < sApps.size()) {
						PackageInfo info = sApps.get(sFlag);
						ImageView mImageView = new ImageView(context);
						Drawable bgDrawable;
						mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

						bgDrawable = info.applicationInfo
								.loadIcon(context.getPackageManager());
						mImageView.setImageDrawable(bgDrawable);
						mImageView.setLayoutParams(params);
						layout.addView(mImageView);
						sFlag += 1;
					} else {
						break;
					}
				}
				hodler.folder.addView(layout, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));
			}
		} else {
			// Collects, in list order, the icons of every fApps entry whose folder index equals
			// location.
			if (fApps.size() >= 1) {
				wenjianjiaList = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < fApps.size(); i++) {
					if (Integer.parseInt(fApps.get(i).get("wenjianjia")
							.toString()) == location) {
						HashMap<String, Object> mm2 = new HashMap<String, Object>();
						HashMap<String, Object> fMap = new HashMap<String, Object>();
						fMap.put("icon", fApps.get(i).get("icon"));
						wenjianjiaList.add(fMap);
					}
				}
				// Four slots are always drawn, and slots past the collected icons get the menu_fen
				// placeholder. For example, 3 icons fill slots 0 to 2 and slot 3 is a placeholder;
				// a fifth icon onward is not shown.
				if (wenjianjiaList.size() >= 1) {
					int count = 0; // 当前图标的索引
					for (int j0 = 0; j0 < 2; j0++) {
						LinearLayout layout = new LinearLayout(context);
						int _wh = uiUtil.dip2px(context, 30);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								_wh, _wh, Gravity.CENTER);
						// The top margin is 5 raw pixels, not passed through dip2px.
						params.setMargins(0, 5, 0, 0);
						for (int j1 = 0; j1 < 2; j1++) {
							ImageView mImageView = new ImageView(context);
							mImageView
									.setScaleType(ImageView.ScaleType.FIT_CENTER);
							if (wenjianjiaList.size() <= count) {
								mImageView
										.setImageResource(R.drawable.menu_fen);
							} else {
								mImageView
										.setImageDrawable((Drawable) wenjianjiaList
												.get(count).get("icon"));
							}

							mImageView.setLayoutParams(params);
							layout.addView(mImageView);
							count++;
						}
						hodler.folder.addView(layout,
								new TableLayout.LayoutParams(
										TableLayout.LayoutParams.MATCH_PARENT,
										TableLayout.LayoutParams.WRAP_CONTENT));
					}
				} else {
					// A folder with no matching entries gets a single image view with no drawable,
					// sized by density. At width 1920 the high-density side is dip2px of
					// (int)172.8 - 150 = 22.
					LinearLayout.LayoutParams params;
					Build build = new Build();
					String model = build.MODEL;
					if (densityDpi <= 240 && !(model.contains("MiBOX"))) {
						params = new LinearLayout.LayoutParams(uiUtil.dip2px(
								context, (int) (width * 0.9 / 5) / 5),
								uiUtil.dip2px(context, (int) (width * 0.9 / 5) / 5),
								Gravity.CENTER);
					} else {
						params = new LinearLayout.LayoutParams(uiUtil.dip2px(
								context, (int) ((width * 0.9 / 5) / 2) - 150),
								uiUtil.dip2px(context, (int) ((width * 0.9 / 5) / 2) - 150),
								Gravity.CENTER);
					}
					LinearLayout layout = new LinearLayout(context);
                    ImageView mImageView = new ImageView(context);
                    mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mImageView.setLayoutParams(params);
                    layout.addView(mImageView);

                    hodler.folder.addView(layout, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
				}
			} else {
				// The same single empty image view is used when fApps has no entries at all.
				LinearLayout.LayoutParams params;
				Build build = new Build();
				String model = build.MODEL;
				if (densityDpi <= 240 && !(model.contains("MiBOX"))) {
					params = new LinearLayout.LayoutParams(uiUtil.dip2px(
							context, (int) (width * 0.9 / 5) / 5),
							uiUtil.dip2px(context, (int) (width * 0.9 / 5) / 5),
							Gravity.CENTER);
				} else {
					params = new LinearLayout.LayoutParams(uiUtil.dip2px(
							context, (int) ((width * 0.9 / 5) / 2) - 150),
							uiUtil.dip2px(context, (int) ((width * 0.9 / 5) / 2) - 150),
							Gravity.CENTER);
				}
				LinearLayout layout = new LinearLayout(context);
				ImageView mImageView = new ImageView(context);
				mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mImageView.setLayoutParams(params);
				layout.addView(mImageView);

				hodler.folder.addView(layout, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	public void setList(List<myPackage> appList,
			ArrayList<HashMap<String, Object>> fApps) {
		// Both lists are replaced only when the adapter already holds an app list. No
		// notifyDataSetChanged is sent, so the caller must refresh the grid.
		if (mApps != null) {
			this.mApps = appList;
			this.fApps = fApps;
		}
	}

	@Override
	public final int getCount() {
		// Reads the static folder count, which reflects the last value getView took from
		// preferences.
		return mApps.size() + LauncherState.WenJianJiaNum;
	}

	@Override
	public final Object getItem(int position) {
		// Folder tiles have no backing item and return null.
		if (position < LauncherState.WenJianJiaNum) {
			return null;
		}
		return mApps.get(position - LauncherState.WenJianJiaNum);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the selected icon id, then notifies so every visible tile is rebuilt through getView.
	 */
	public void setNotifyDataChange(int currentIconID) {
		this.selectPic = currentIconID;
		super.notifyDataSetChanged();
	}

	public final class ViewHolder {

		public ImageView img;
		public TextView text;
		public LinearLayout folder;
		public RelativeLayout r_img;
	}

}
