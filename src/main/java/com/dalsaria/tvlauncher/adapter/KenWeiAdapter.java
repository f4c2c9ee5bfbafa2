/*
 * Supplies one tile per map in fApps, showing the map's "icon" Drawable above its "appName" text.
 * getView inflates item_main on every call and ignores convertView. It sizes the icon and folder
 * areas from the width passed to the constructor, then fills them from the map at that position.
 * setList swaps in a new list, and getCount, getItem and getItemId all read that same list, so it
 * has to stay non-null.
 */
package com.dalsaria.tvlauncher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.uiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class KenWeiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	// Width in pixels that every icon size in getView is derived from.
	private int width;
	private int height;
	private boolean isJia;
	private boolean isTianJia;
	private ArrayList<HashMap<String, Object>> fApps;

	private int densityDpi;

	public KenWeiAdapter(Context context,
			ArrayList<HashMap<String, Object>> fApps, int width, int height,
			int density) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.width = width;
		this.height = height;
		this.fApps = fApps;
		this.densityDpi = density;
		this.isTianJia = isTianJia;
		this.isJia = isJia;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a newly inflated view are made on each call, so recycled views are
		// never reused and the holder is never stored as a tag.
		ViewHolder hodler = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_main, null);
		hodler.img = (ImageView) convertView.findViewById(R.id.img);
		hodler.text = (TextView) convertView.findViewById(R.id.text);
		hodler.r_img = (RelativeLayout)convertView.findViewById(R.id.r_img);
		hodler.folder = (LinearLayout) convertView.findViewById(R.id.folder);

		RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) hodler.img
				.getLayoutParams();
		// The icon side is 9% of the width minus 60. For example, width 1920 gives 1920*0.9/5/2 =
		// 172.8, cast to 172, minus 60 = 112 px square. The same params object is then given to
		// the folder layout, so both share this size and the top margin.
		ps.width = (int) ((width * 0.9 / 5) / 2) - 60;
		ps.height = (int) ((width * 0.9 / 5) / 2) - 60;
		ps.setMargins(0, uiUtil.dip2px(context, 20), 0, 0);
		hodler.img.setLayoutParams(ps);
		hodler.folder.setLayoutParams(ps);

		LinearLayout.LayoutParams ps2 = (LinearLayout.LayoutParams) hodler.text
				.getLayoutParams();
		ps2.setMargins(0, 0, 0, uiUtil.dip2px(context, 20));
		hodler.text.setLayoutParams(ps2);

		Build build = new Build();
		String model = build.MODEL;
		int w = (int) (width * 0.9 / 5);
		int wid = w / 2 - 90;
		if (densityDpi <= 240 && !(model.contains("MiBOX")) && !(model.contains("MiTV"))
				&& !(model.contains("m330"))) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					uiUtil.dip2px(context, (int) (width * 0.9 / 5) / 5),
					uiUtil.dip2px(context, (int) (width * 0.9 / 5) / 5),
					Gravity.CENTER);
		} else {
			LinearLayout.LayoutParams params;
			int texwid =   (int) ((width * 0.9 / 5) / 2 - 150);
			if(texwid >0){
				 params = new LinearLayout.LayoutParams(
					uiUtil.dip2px(
						context,(int) ((width * 0.9 / 5) / 2 - 150)),
					uiUtil.dip2px(
						context,(int) ((width * 0.9 / 5) / 2 - 150)
							),Gravity.CENTER);
			}else{
				params = new LinearLayout.LayoutParams(
						uiUtil.dip2px(
								context,wid),
						uiUtil.dip2px(
								context,wid
								),Gravity.CENTER);
			}
		}
		// Each map must hold a Drawable under "icon" and a non-null "appName"; a missing appName
		// makes toString throw a NullPointerException.
		hodler.img.setImageDrawable((Drawable) fApps.get(position).get("icon"));
		hodler.text.setText(fApps.get(position).get("appName").toString());

		return convertView;
	}

	public void setList(List<myPackage> appList,
			ArrayList<HashMap<String, Object>> fApps) {
		// A null list is ignored and the current one is kept. No notifyDataSetChanged is sent
		// here, so the caller must trigger the refresh.
		if (fApps != null) {
			this.fApps = fApps;
		}
	}

	@Override
	public final int getCount() {
		return fApps.size();
	}

	@Override
	public final Object getItem(int position) {
		return fApps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, so ids do not stay attached to an item when the list changes.
		return position;
	}

	// Holds the views found in item_main for the duration of a single getView call.
	public final class ViewHolder {
		public ImageView img;
		public TextView text;
		public LinearLayout folder;
		public RelativeLayout r_img;
	}

}
