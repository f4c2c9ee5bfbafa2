/*
 * Lists rows built from a list of maps, each row showing an icon picked by position from
 * util.Resources_icon plus the map's title, text and kaiguan_text strings. setText lets a caller
 * replace the kaiguan_text of one row without touching the list. getView applies that replacement
 * whenever it builds that row.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.util;

import java.util.ArrayList;
import java.util.HashMap;

public class TongYong_Adapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<HashMap<String, Object>> listsd_s;
	private Context context;

	public TongYong_Adapter(Context context,
			ArrayList<HashMap<String, Object>> list_data) {
		this.context = context;
		this.listsd_s = list_data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listsd_s.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		context.getSharedPreferences("data", Context.MODE_PRIVATE);
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.tongyong_item, null);

		holder.icon_s = (ImageView) convertView.findViewById(R.id.icons);
		holder.title_s = (TextView) convertView.findViewById(R.id.titles);
		holder.text_s = (TextView) convertView.findViewById(R.id.texts);
		holder.kaiguan_text = (TextView) convertView
				.findViewById(R.id.kaiguan_text);
		holder.left_ = (ImageView) convertView.findViewById(R.id.left_);

		// Resources_icon is indexed directly by position, so it needs at least as many entries as
		// the list.
		holder.icon_s.setImageResource(util.Resources_icon[position]);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.icon_s
				.getLayoutParams();
		lp.width = convertView.getWidth() - uiUtil.dip2px(context, 40);
		lp.height = convertView.getHeight() - uiUtil.dip2px(context, 40);
		holder.icon_s.setLayoutParams(lp);

		// Only the first row hides the left_ indicator.
		if (position == 0) {
			holder.left_.setVisibility(View.INVISIBLE);
		}

		// Each map needs non-null title, text and kaiguan_text values, since toString is called on
		// each one.
		holder.title_s.setText(listsd_s.get(position).get("title").toString());
		holder.text_s.setText(listsd_s.get(position).get("text").toString());
		holder.kaiguan_text.setText(listsd_s.get(position).get("kaiguan_text")
				.toString());

		if (position==arg) {
			holder.kaiguan_text.setText(text);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView icon_s;
		public TextView title_s;
		public TextView text_s;
		public TextView kaiguan_text;
		public ImageView left_;
	}

	private String text = "";
	private int arg = -1;

	/**
	 * Overrides the kaiguan_text shown for row arg from then on; the default arg of -1 matches no
	 * row. The visible row changes only when the adapter rebuilds it.
	 */
	public void setText(int arg, String text) {
		this.text = text;
		this.arg = arg;
	}
	
}
