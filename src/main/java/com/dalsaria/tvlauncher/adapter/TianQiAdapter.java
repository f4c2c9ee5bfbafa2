/*
 * Shows a five-day forecast row in which each cell has a day label, a weather icon and a
 * low-to-high temperature string. The icon and temperatures are read from the "data"
 * SharedPreferences under keys ending in the cell position, 0 to 4. Position 0 is labelled as
 * today, and each later cell takes the weekday name counted forward from the current day.
 */
package com.dalsaria.tvlauncher.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.util;

import java.util.Calendar;

/**
 * 天气的适配器
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
public class TianQiAdapter extends BaseAdapter {
	private Context context;
	/**
	 * 创建周内7天对象，用标识来表示
	 */
	private int today = 0;
	private String[] weekDay = { "周一", "周二", "周三", "周四", "周五", "周六", "周日",
			"周一", "周二", "周三", "周四", "周五", "周六", "周日", "周一", "周二", "周三",
			"周四", "周五", "周六", "周日" };
	/**
	 * 创建每个item布局对象
	 * 
	 */
	private LayoutInflater mInflater;
	@SuppressWarnings("unused")
	private int densityDpi1;

	public TianQiAdapter(Context context, int width, int height, int densityDpi) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.densityDpi1 = densityDpi;
	}

	@Override
	public int getCount() {
		// Fixed at five cells, matching the preference keys with suffixes 0 to 4.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		Build build = new Build();
		String model = build.MODEL;
		convertView = mInflater.inflate(R.layout.item_tianqi_hdpi, null);
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		holder.textTop = (TextView) convertView.findViewById(R.id.textTop);
		holder.textBottom = (TextView) convertView.findViewById(R.id.textBottom);
		today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

		String mWay = "";
		if (position == 0) {
			mWay = "今天";
		} else {
			// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and weekDay starts with Monday at
			// index 0, so today + position - 2 names the day that is position days ahead. For
			// example, Wednesday (4) at position 1 gives index 3, 周四. The repeated names keep the
			// largest index, 7 + 4 - 2 = 9, in range.
			mWay = weekDay[(today + position - 2)];
		}
		
		SharedPreferences sp = context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);

		String weatherImgId = sp.getString("tqzt" + position,"");
		if(!TextUtil.isEmpty(weatherImgId)){
			// Stored codes must be numeric; codes above 31 other than 33 fall back to the last
			// tqImgs entry, and an empty value leaves the layout's own image.
			if(Integer.parseInt(weatherImgId)>31 && Integer.parseInt(weatherImgId) !=33){
				weatherImgId = String.valueOf(util.tqImgs.length - 1);
			}
			holder.img.setImageResource(util.tqImgs[Integer.parseInt(weatherImgId)]);
		}
		holder.textTop.setText(mWay);
		
		String temperatureLowest = sp.getString("temperature_lowest" + position, "");
		String temperatureHighest = sp.getString("temperature_highest" + position,"");
		// A missing temperature shows as "-" inside the temperature_range format, which takes the
		// low value first, then the high.
		if(TextUtil.isEmpty(temperatureLowest)){
			temperatureLowest = "-";
		}
		if(TextUtil.isEmpty(temperatureHighest)){
			temperatureHighest = "-";
		}
		holder.textBottom.setText(context.getResources().getString(R.string.temperature_range
						,temperatureLowest,temperatureHighest));

		return convertView;
	}

	public final class ViewHolder {
		public ImageView img;
		public TextView textTop;
		public TextView textBottom;
	}
}
