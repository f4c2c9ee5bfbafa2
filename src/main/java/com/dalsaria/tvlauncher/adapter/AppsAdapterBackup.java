/*
 * Fills a launcher grid whose first cells are folders and whose remaining cells are installed
 * apps. getView rebuilds each cell from scratch and reads the folder count from the "wenjianjia"
 * preferences, seeding them on first use. It stores that count in cu.WenJianJiaNum, which getCount
 * also adds to the app count. setWenJianJia draws the folder cells: cell 0 shows up to four
 * system-app icons from sApps, and each other folder shows up to four icons of the fApps entries
 * whose "wenjianjia" value equals its position, or an add icon. setList swaps in new app and
 * folder lists.
 */
package com.dalsaria.tvlauncher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.uiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class AppsAdapterBackup extends BaseAdapter{
	
	private Context context;
	private List<myPackage> mApps;
	private List<PackageInfo> sApps;
	// Each map carries a "wenjianjia" key, parsed as an int folder position, and an "icon"
	// Drawable.
	private ArrayList<HashMap<String, Object>> fApps;//文件夹
	private LayoutInflater mInflater;
	private int selectPic = -1;
	private int width;
	private int height;
	// A densityDpi of 240 or less, together with the device model test, picks the compact layout
	// and a fixed cell size; otherwise the hdpi layout is used.
	private int densityDpi;
	public AppsAdapterBackup(Context context, List<myPackage> mApps,List<PackageInfo> sApps,ArrayList<HashMap<String, Object>> fApps,int width,int height,int densityDpi) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.mApps = mApps;
		this.fApps = fApps;
		this.width = width;
		this.height = height;
		this.sApps = sApps;
		this.densityDpi = densityDpi;
	}

	@Override
	public final int getCount() {
		// Folder cells come first, so the total is the app count plus the folder count last stored
		// by getView; for example, 12 apps and 5 folders give 17 cells.
		return mApps.size()+cu.WenJianJiaNum;
	}

	@Override
	public final Object getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so icons added to
		// holder.folder never pile up from an earlier bind.
		ViewHolder holder = new ViewHolder();
		
		Build mBuild=new Build();
		String model = mBuild.MODEL;
		if (densityDpi<=240 && !model.contains("MiBOX") && !model.contains("MiTV") ) {
			convertView = mInflater.inflate(R.layout.item_main, null);
		}else {
			convertView = mInflater.inflate(R.layout.item_main_hdpi, null);
		}
		if (densityDpi<=240 && !model.contains("MiBOX") && !model.contains("MiTV") ) {
			// Compact cells take a fifth of the width and a quarter of the height plus 20dp; a
			// 1280x720 grid gives cells 256 px wide and 180 px plus 20dp tall.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width/5, height/4+uiUtil.dip2px(context, 20)));
		}
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		holder.text = (TextView) convertView.findViewById(R.id.text);
		holder.r_img=(RelativeLayout) convertView.findViewById(R.id.r_img);
		holder.folder=(LinearLayout) convertView.findViewById(R.id.folder);
		
		SharedPreferences wenjianjia = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
		int size=wenjianjia.getInt("size", 0);
		// A stored size of 0 means the preferences were never seeded, so five folders are recorded
		// and name1 to name(n-1) are copied from the title array, with name2 holding the second
		// title.
		if (size==0) {
			SharedPreferences.Editor edit = context.getSharedPreferences("wenjianjia",
					Context.MODE_PRIVATE).edit();
			edit.putInt("size", 5);
			for (int i = 1; i < cu.WenJianJiaListTitles.length; i++) {
				edit.putString("name" + i, cu.WenJianJiaListTitles[i-1]);
			}
			edit.commit();
			cu.WenJianJiaNum=5;
		}else {
			cu.WenJianJiaNum=wenjianjia.getInt("size", 1);
		}
		// Positions below the folder count are folders; later positions are shifted by that count,
		// so with 5 folders position 7 shows mApps entry 2.
		if (position<cu.WenJianJiaNum) {
			setWenJianJia(holder, cu.WenJianJiaListTitles, position);
		}else {
			holder.img.setImageDrawable(mApps.get(position-cu.WenJianJiaNum).getIcon());
			holder.text.setText(mApps.get(position-cu.WenJianJiaNum).getLabel().toString());
		}
		System.gc();
		return convertView;
	}
	
	// Folder 0 gets a fixed system-apps label, while folder n reads preference "name"+(n+1), so
	// folder 1 shows name2, matching the seeding in getView; an absent key shows an empty label.
	public void setWenJianJia(ViewHolder holder,String[] title,int wenjianjia){
		holder.img.setImageResource(R.drawable.folder1);
		SharedPreferences wenjianjianame = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
		if (wenjianjia==0) {
			holder.text.setText("系统应用");	
		}else {
			holder.text.setText(wenjianjianame.getString("name" + (wenjianjia+1), ""));
		}
		// p indexes the source list across both rows, so row one takes items 0 and 1 and row two
		// takes items 2 and 3.
		int p=0;
		if (wenjianjia==0) {
			// two rows of up to two system app icons each
			for (int j = 0;j<2; j++) {
				LinearLayout linear = new LinearLayout(context);
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
				// Stops early when sApps runs out, leaving a row short or empty.
				for (int i = 0; i < 2 && p < sApps.size(); p++,i++) {
					PackageInfo packageInfo=sApps.get(p);
					ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setImageDrawable(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
					imageView.setLayoutParams(para);
					linear.addView(imageView);
				}
				holder.folder.addView(linear, new TableLayout.LayoutParams(-1, -2));
			}
		}else {
			// Collects the icons of every fApps entry assigned to this folder position; each copy
			// keeps only the "icon" value.
			if (fApps.size()>=1) {
				wenjianjiaList=new ArrayList<HashMap<String,Object>>();
				for (int i = 0; i < fApps.size(); i++) {
					if (Integer.parseInt(fApps.get(i).get("wenjianjia").toString())==wenjianjia) {
						HashMap<String, Object> gMap=new HashMap<String, Object>();
						HashMap<String, Object> map=new HashMap<String, Object>();
						map.put("icon", fApps.get(i).get("icon"));
						wenjianjiaList.add(map);
					}
				}
				if (wenjianjiaList.size()>=1) {
					for (int j = 0;j<2; j++) {
						LinearLayout linear = new LinearLayout(context);
						LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
						para.setMargins(0,5,0,0);
						// Unlike the system-app rows, this always adds two icons per row and fills
						// positions past the folder's icon count with the menu_fen image, so a
						// folder with three apps shows three icons and one placeholder.
						for (int i = 0; i < 2; p++,i++) {
							ImageView imageView = new ImageView(context);
							imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						if (wenjianjiaList.size()<=p) {
							imageView.setImageResource(R.drawable.menu_fen);
						}else {
							imageView.setImageDrawable((Drawable) wenjianjiaList.get(p).get("icon"));
						}
							imageView.setLayoutParams(para);
							linear.addView(imageView);
						}
						holder.folder.addView(linear, new TableLayout.LayoutParams(-1, -2));
					}
				}else {
					// A folder with no matching entries shows only the add icon.
					LinearLayout linear = new LinearLayout(context);
					ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setImageResource(R.drawable.main_jia);
					Build mBuild=new Build();
					String model = mBuild.MODEL;
					linear.addView(imageView);
					holder.folder.addView(linear, new TableLayout.LayoutParams(-1, -2));
				}
			}else {
				// With no folder entries at all, every non-system folder shows the add icon, sized
				// from the grid width.
				Build mBuild=new Build();
				String model = mBuild.MODEL;
				LinearLayout.LayoutParams para;
				if (densityDpi<=240 && !model.contains("MiBOX") && !model.contains("MiTV") ) {
					// On the compact path the icon side is a fifth of 90% of a cell width, in dp:
					// a width of 1280 gives (int)230.4 = 230, then 46dp.
					para = new LinearLayout.LayoutParams(uiUtil.dip2px(context, (int) (0.9*width/5)/5), uiUtil.dip2px(context, (int) (0.9*width/5)/5), 17.0F);
				}else {
				para = new LinearLayout.LayoutParams(uiUtil.dip2px(context, (int) (0.9*width/5)/2-150), uiUtil.dip2px(context, (int) (0.9*width/5)/2-150), 17.0F);
				}
				LinearLayout linear = new LinearLayout(context);
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageResource(R.drawable.main_jia);
				imageView.setLayoutParams(para);
				linear.addView(imageView);
				holder.folder.addView(linear, new TableLayout.LayoutParams(-1, -2));
				System.gc();
			}
		}
	}
	ArrayList<HashMap<String, Object>> wenjianjiaList;
	// Replaces the lists read by later getView calls, but only when mApps is already non-null; the
	// grid redraws only once notifyDataSetChanged runs, for example through setNotifyDataChange.
	public void setList(List<myPackage> myPackageInfos,ArrayList<HashMap<String, Object>> fApps) {
		if (mApps!=null) {
			mApps = myPackageInfos;
			this.fApps = fApps;
		}
	}
	public void setNotifyDataChange(int _selectPic)
	   {
	     // Stores the selection index and asks the grid to rebind every visible cell.
	     this.selectPic = _selectPic;
	     super.notifyDataSetChanged();
	   }
	// Holds the views looked up for one cell; getView creates it anew each time and never attaches
	// it as a tag.
	public final class ViewHolder {
		public ImageView img;
		public TextView text;
		public RelativeLayout r_img;
		public LinearLayout folder;
	}

}
