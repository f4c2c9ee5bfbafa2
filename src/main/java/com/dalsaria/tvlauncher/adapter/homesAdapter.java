/*
 * Supplies app tiles, each an icon Drawable and a name, from a list of maps held by reference from
 * the caller. A tile view is inflated for every position. It uses a larger layout when the density
 * passed to the constructor exceeds 240 or the device model matches a listed substring.
 */
package com.dalsaria.tvlauncher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"ViewHolder", "InflateParams"})
public class homesAdapter extends BaseAdapter {

    private int selectPic = -1;
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<HashMap<String, Object>> mApps;
    private int width;
    private int height;
    private int densityDpi;


    // densityDpi is supplied by the caller rather than read from the display, and it drives the
    // layout choice in getView.
    public homesAdapter(Context context, ArrayList<HashMap<String, Object>> mApps, int width, int height, int densityDpi) {

        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mApps = mApps;
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        Build build = new Build();
        String model = build.MODEL;
        if (densityDpi > 240 || model.contains("MiBOX") || model.contains("MiTV")) {
            convertView = mInflater.inflate(R.layout.item_main_hdpi_temp, null);
        } else {
            convertView = mInflater.inflate(R.layout.item_main_temp, null);
        }
        holder.img = (ImageView) convertView.findViewById(R.id.img);
        holder.text = (TextView) convertView.findViewById(R.id.text);
        holder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
        holder.folder = (LinearLayout) convertView.findViewById(R.id.folder);
        // The image's params are set to 80 dp square, and the same object is then given to the
        // folder view. Both views share one instance, so a later change to either affects both.
        // The cast assumes the image sits in a RelativeLayout.
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
        ps.width = uiUtil.dip2px(context, 80);
        ps.height = uiUtil.dip2px(context, 80);
        holder.img.setLayoutParams(ps);
        holder.folder.setLayoutParams(ps);
        // Each map must hold a Drawable under icon and a non-null name, whose toString becomes the
        // label.
        holder.img.setImageDrawable((Drawable) mApps.get(position).get("icon"));
        holder.text.setText(mApps.get(position).get("name").toString());
        Runtime.getRuntime().gc();
        return convertView;
    }

    public final class ViewHolder {
        public LinearLayout folder;
        public ImageView img;
        public TextView text;
        public RelativeLayout r_img;
    }

    @Override
    public final int getCount() {
        return mApps.size();
    }

    @Override
    public final Object getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
}
