package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;

/**
 * Lists the wallpaper category names from the wallpaper_like string array as square cells. Each
 * cell's check image is drawn at full opacity when the boolean preference "sp_gou" plus the
 * position is true, and at 0.2 opacity otherwise. The array is read once in the constructor, so
 * the item count is fixed for the adapter's life.
 */
public class WallpaperLikeAdapter extends BaseAdapter {
    private Context context;
    private final String[] stringArray;
    /**
     * Read on every bind, so a toggled flag shows up after notifyDataSetChanged.
     */
    private final SharedPreferences dataSp;

    public WallpaperLikeAdapter(Context context) {
        this.context = context;
        stringArray = context.getResources().getStringArray(R.array.wallpaper_like);
        dataSp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return stringArray.length;
    }

    @Override
    public Object getItem(int position) {
        return stringArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_wallpaper_like, parent, false);
            AbsListView.LayoutParams convertParams = new AbsListView.LayoutParams(Axis.scaleX(160), Axis.scaleY(160));
            convertView.setLayoutParams(convertParams);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvType.setText(stringArray[position]);

        // The key comes from the position, so position 3 reads "sp_gou3". This ties each saved
        // choice to the array's order: reordering the array moves the checks. A missing key reads
        // as false, which dims the check.
        if (dataSp.getBoolean("sp_gou" + position, false)) {
            // Alpha is set in both branches so a recycled cell never keeps another category's
            // state.
            viewHolder.imgCheck.setAlpha(1.0f);
        } else {
            viewHolder.imgCheck.setAlpha(0.2f);
        }

        return convertView;
    }

    public class ViewHolder {
        public final TextView tvType;
        public final ImageView imgCheck;

        public ViewHolder(View root) {
            imgCheck = (ImageView) root.findViewById(R.id.img_check);
            RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(Axis.scaleX(38), Axis.scaleY(38));
            // The check sits at the top right, 10 in from each edge, while the name is anchored at
            // the bottom left.
            checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            checkParams.setMargins(0, Axis.scaleY(10), Axis.scaleX(10), 0);
            imgCheck.setLayoutParams(checkParams);

            tvType = (TextView) root.findViewById(R.id.tv_type);
            RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            typeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            typeParams.setMargins(Axis.scaleX(10), 0, 0, Axis.scaleY(10));
            tvType.setLayoutParams(typeParams);
            tvType.setTextSize(DensityUtil.scaleSize(40));
        }
    }
}
