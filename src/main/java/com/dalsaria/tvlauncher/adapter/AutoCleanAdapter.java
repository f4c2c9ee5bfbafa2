/*
 * Lists installed packages for an auto-clean screen, each row with icon and label, and marks with
 * a check those listed in the "apps" JSON array of the "sp_white_list" preferences. updateData
 * swaps in a new list and redraws. getView parses the saved list again on every bind, so a changed
 * whitelist shows on the next refresh.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AutoCleanAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so getCount returns 0 before the first updateData call.
	 */
	private List<PackageInfo> data = new ArrayList<PackageInfo>();
	private final int widthPixels;
	private final SharedPreferences sp;
	private final Gson gson;

	public AutoCleanAdapter(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		widthPixels = outMetrics.widthPixels;
		sp = context.getSharedPreferences("sp_white_list", Context.MODE_PRIVATE);
		gson = new Gson();
	}

	public void updateData(List<PackageInfo> pis) {
		// The list is kept by reference, not copied.
		this.data = pis;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageInfo pi = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_auto_clean, parent, false);
			// Each row is given a full-width, scaled fixed height the first time it is inflated;
			// recycled rows keep it.
			AbsListView.LayoutParams paramsRoot = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleY(280));
			view.setLayoutParams(paramsRoot);
			holder = new ViewHolder(view);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imgIcon.setImageDrawable(pi.applicationInfo.loadIcon(this.context.getPackageManager()));
		holder.tvName.setText(pi.applicationInfo.loadLabel(this.context.getPackageManager()));
		// The "[]" default means a missing preference parses to an empty list, so no row shows a
		// check.
		String appsJson = sp.getString("apps", "[]");
		ArrayList<String> packsList = gson.fromJson(appsJson, new TypeToken<ArrayList<String>>() {
		}.getType());
		// The check is set both visible and gone, so a recycled row never keeps the previous app's
		// state.
		if (packsList != null && packsList.size() > 0) {
			if (packsList.contains(pi.applicationInfo.packageName)) {
				holder.imgCheck.setVisibility(View.VISIBLE);
			} else {
				holder.imgCheck.setVisibility(View.GONE);
			}
		} else {
			holder.imgCheck.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		public final ImageView imgIcon;
		public final TextView tvName;
		public final ImageView imgCheck;

		/**
		 * All sizes and margins go through Axis scaling. The name is placed below the icon and the
		 * check is pinned to the right edge.
		 */
		public ViewHolder(View view) {
			this.imgIcon = (ImageView) view.findViewById(R.id.img_auto_clean_icon);
			RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(Axis.scaleX(135), Axis.scaleY(135));
			paramsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
			paramsIcon.setMargins(0, Axis.scaleY(50), 0, 0);
			this.imgIcon.setLayoutParams(paramsIcon);

			this.tvName = (TextView) view.findViewById(R.id.tv_auto_clean_name);
			this.tvName.setTextSize(DensityUtil.scaleSize(28));
			RelativeLayout.LayoutParams paramsName = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			paramsName.addRule(RelativeLayout.BELOW, R.id.img_auto_clean_icon);
			paramsName.addRule(RelativeLayout.CENTER_HORIZONTAL);
			paramsName.setMargins(0, Axis.scaleY(18), 0, 0);
			this.tvName.setLayoutParams(paramsName);

			this.imgCheck = (ImageView) view.findViewById(R.id.img_auto_clean_check);
			RelativeLayout.LayoutParams paramsCheck = new RelativeLayout.LayoutParams(Axis.scaleX(57), Axis.scaleY(57));
			paramsCheck.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsCheck.setMargins(0, Axis.scaleY(30), Axis.scaleX(93), 0);
			this.imgCheck.setLayoutParams(paramsCheck);
		}

	}
}
