/*
 * Supplies a grid with one cell per entry in a list of string maps, each cell showing an avatar
 * and a nickname. Each getView call inflates a new cell and switches to compact sizing when the
 * density or device model matches. It then sets the nickname and passes the headimgurl value to
 * CacheMannager to load into the image view. The list is held by reference, so getCount follows
 * its current size.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.www.cache.CacheMannager;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiXin_shezhi_user_Adapter extends BaseAdapter {
	/**
	 * Each map is read by the keys nickname and headimgurl; a missing headimgurl makes getView
	 * throw a NullPointerException at toString.
	 */
	ArrayList<HashMap<String, String>> reList;
	private LayoutInflater mInflater;
	Context context;
	int densityDpi;
	GridView user_gridview;
	public WeiXin_shezhi_user_Adapter(Context context,int densitiDdpi, ArrayList<HashMap<String, String>> list, GridView user_Gridview) {
		this.context = context;
		this.reList = list;
		mInflater = LayoutInflater.from(context);
		this.user_gridview = user_Gridview;
		this.densityDpi = densitiDdpi;
	}

	@Override
	public int getCount() {
		return reList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself rather than the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A fresh layout replaces convertView on every call, so the holder is rebuilt for each
		// row.
		convertView = mInflater.inflate(R.layout.weixin_shezhi_items, null);
		holder.iv_user_img = (ImageView) convertView
				.findViewById(R.id.iv_user_img);
		holder.tx_user_name = (TextView) convertView
				.findViewById(R.id.tx_user_name);
		Build build = new Build();
		String model = build.MODEL;
		// Compact styling for densityDpi above 240 or for models containing these strings. The
		// avatar is 80x80 raw pixels, centred. The name is a
		// single-line marquee at size 12.
		if (densityDpi > 240 || model.contains("MiBOX") || model.contains("M321") || model.contains("MiTV") || model.contains("M330")){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(80, 80);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			holder.iv_user_img.setLayoutParams(layoutParams);
			holder.tx_user_name.setSingleLine(true);
			holder.tx_user_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// A limit of -1 makes the marquee repeat indefinitely.
			holder.tx_user_name.setMarqueeRepeatLimit(-1);
			// The size is in scaled pixels, the default unit of setTextSize(float).
			holder.tx_user_name.setTextSize(12);
		}
		holder.tx_user_name.setText(reList.get(position).get("nickname"));
		CacheMannager.getInstance().loadImage(reList.get(position).get("headimgurl").toString(), holder.iv_user_img);
		System.gc();
		return convertView;

	}
	public final class ViewHolder {
		public ImageView iv_user_img;
		public TextView tx_user_name;
	}
}
