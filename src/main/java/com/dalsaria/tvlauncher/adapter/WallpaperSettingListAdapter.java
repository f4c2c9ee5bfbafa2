/*
 * Shows wallpaper type titles as a vertical list of fixed-height rows. It starts with a single
 * placeholder titled "壁纸" until updateData replaces the list. setSelectItem marks one row, whose
 * title takes the selected state. Every row except the last shows a bottom divider.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.WallpaperType;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WallpaperSettingListAdapter extends BaseAdapter {

    private Context context;
    private List<WallpaperType> data = new ArrayList<>();
    public Handler handler;
    /**
     * -1 matches no position, so no row is selected until setSelectItem is called.
     */
    private int selectItem = -1;

    public WallpaperSettingListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        // This gives the list one row to show before any real data arrives.
        WallpaperType wallpaperType = new WallpaperType();
        wallpaperType.title = "壁纸";
        data.add(wallpaperType);
    }

    /**
     * Keeps the given list reference and leaves selectItem unchanged. A previously chosen index
     * therefore stays selected in the new list if it is still in range.
     */
    public void updateData(List<WallpaperType> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Marks the row of the type shown now (its title takes the selected state). */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller change what the adapter shows,
     * even before the next refresh.
     */
    public List<WallpaperType> getDatas() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperType wallpaperType = data.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_wallpaper_setting_list, parent, false);
            AbsListView.LayoutParams convertParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleY(108));
            convertView.setLayoutParams(convertParams);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvType.setText(wallpaperType.title);
        // Set on every bind, both to true and to false, so a recycled row drops a stale selection.
        holder.tvType.setSelected(position == selectItem);
        // With 4 types, positions 0 to 2 show the divider and position 3 hides it. A single-row
        // list shows none.
        holder.vLine.setVisibility(position == (data.size() - 1) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public class ViewHolder {
        public final TextView tvType;
        public final View vLine;

        public ViewHolder(View root) {
            tvType = (TextView) root.findViewById(R.id.tv_wallpaper_setting_type);
            RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvType.setTextSize(DensityUtil.scaleSize(38));
            tvType.setLayoutParams(typeParams);

            vLine = root.findViewById(R.id.v_wallpaper_setting_line);
            // The divider is 2 units high, pinned to the row bottom and inset 5 on each side.
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleY(2));
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lineParams.setMargins(Axis.scaleX(5), 0, Axis.scaleX(5), 0);
            vLine.setLayoutParams(lineParams);
        }
    }
}
