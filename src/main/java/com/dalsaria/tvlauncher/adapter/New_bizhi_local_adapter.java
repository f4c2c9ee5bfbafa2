/*
 * Backs the wallpaper menu grid with a fixed set of tiles, five unless setCount changes the count.
 * getView inflates a new tile and sizes it from density, Build.MODEL substrings and screen width,
 * using its own subtracted widths. It then fills the tile by position. Tiles 0 and 3 depend on
 * values read from the "data" SharedPreferences: the stored wallpaper URL and the stored
 * "upan_path". Tiles 0 and 1 also get a corner badge, set as the focus view's background.
 */
package com.dalsaria.tvlauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.RoundAngleImageView;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.www.cache.CacheMannager;

public class New_bizhi_local_adapter extends BaseAdapter {
    private Context myContext;
    private LayoutInflater mInflater;
    int densityDpi;
    int currentPosition;
    /**
     * Tile count reported to the grid. Only positions 0 to 4 are given content, so any position
     * past 4 shows whatever the layout file supplies.
     */
    int num = 5;
    private GridView bizhi_gridView;
    Activity activity;
    int screenWidth;

    public New_bizhi_local_adapter(Context context, int densitydpi, GridView gridView, int width) {
        myContext = context;
        mInflater = LayoutInflater.from(context);
        densityDpi = densitydpi;
        bizhi_gridView = gridView;
        screenWidth = width;
    }

    /**
     * Changes the tile count and asks the attached grid to rebuild. A count below 5 drops the
     * later tiles, so 3 leaves only tiles 0 to 2.
     */
    public void setCount(int count) {
        num = count;
        notifyDataSetChanged();
    }


    public int getCount() {

        return num;
    }


    public Object getItem(int position) {
        // Returns the boxed position; the adapter holds no per-tile data objects.
        return position;
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * Inflates a new tile on every call instead of reusing convertView, so badges and images set
     * for one position never leak into another.
     */
    public View getView(int position1, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        Build bd = new Build();
        String model = bd.MODEL;
        convertView = mInflater.inflate(R.layout.new_bizhi_item, null);

        currentPosition = position1;
        // Preferences are read on every call, so a wallpaper or path saved elsewhere shows the
        // next time the tile is rebuilt. The path is null when the key has never been written.
        SharedPreferences sharedPreferences = myContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        String upanpath = sharedPreferences.getString("upan_path", null);


        viewHolder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
        viewHolder.img = (RoundAngleImageView) convertView.findViewById(R.id.img);
        viewHolder.focus = (ImageView) convertView.findViewById(R.id.focus_jiaobiao);
        // Same density and model split as the other wallpaper adapters: only the two models tested
        // next are resized on this branch, and all other low-density devices keep layout sizes.
        if (densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("M321") && !model.contains("MiTV") && !model.contains("M330")) {

            if (model.contains("LenovoTV") || model.contains("17TV")) {
                // At 1920 this gives (1920 - 453) / 3 = 489: container 389 x 250, image and
                // overlay 489 x 200.
                int w_kuan = (screenWidth - 453) / 3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan - 100, 250);
                viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 0), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 22));
                viewHolder.r_img.setLayoutParams(params);

                RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(w_kuan, 200);
                viewHolder.img.setLayoutParams(lPs);
                viewHolder.focus.setLayoutParams(lPs);
            }

        } else {
            if (model.contains("MiTV") || model.contains("M321") || model.contains("M330") || model.contains("MiBOX2")) {

                int w_kuan = (screenWidth - 660) / 3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan, 250);
                viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15));
                viewHolder.r_img.setLayoutParams(params);


                RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(w_kuan, 224);
                viewHolder.img.setLayoutParams(lPs);
                viewHolder.focus.setLayoutParams(lPs);
            } else {
                if (model.contains("MiBOX_mini")) {

                    // An exact width of 1920 gives 420-wide images; any other width uses (width -
                    // 194) / 3, so 1280 gives 362.
                    if (screenWidth == 1920) {
                        int w_kuan = (screenWidth - 660) / 3;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan, 250);
                        viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 15));
                        viewHolder.r_img.setLayoutParams(params);


                        RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(w_kuan, 224);
                        viewHolder.img.setLayoutParams(lPs);
                        viewHolder.focus.setLayoutParams(lPs);
                    } else {
                        int w_kuan = (screenWidth - 194) / 3;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan - 100, 260);
                        viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 22));
                        viewHolder.r_img.setLayoutParams(params);

                        RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(w_kuan, 200);
                        viewHolder.img.setLayoutParams(lPs);
                        viewHolder.focus.setLayoutParams(lPs);
                    }

                } else {

                    // At 1920 this gives (1920 - 530) / 3 = 463, truncated; only the container is
                    // resized here.
                    int w_kuan = (screenWidth - 530) / 3;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan, 180);
                    viewHolder.r_img.setPadding(0, uiUtil.dip2px(myContext, 15), 0, uiUtil.dip2px(myContext, 15));
                    viewHolder.r_img.setLayoutParams(params);
                }
            }
        }


        if (position1 == 0) {

            // Tile 0 previews the current wallpaper. With no saved URL (null, or empty as judged
            // by TextUtil.isEmpty) it shows the bundled back1 drawable; otherwise the URL goes to
            // CacheMannager.
            String url = sharedPreferences.getString("wallpaper_url", null);
            if (TextUtil.isEmpty(url)) {
                viewHolder.img.setImageResource(R.drawable.back1);
            } else {
                CacheMannager.getInstance().loadImage(url, viewHolder.img);
            }
            viewHolder.focus.setBackgroundResource(R.drawable.bizhi_jiaobiao_dangqian);

        } else if (position1 == 1) {

            CacheMannager.getInstance().loadImage("drawable://" + R.drawable.back1, viewHolder.img);

            viewHolder.focus.setBackgroundResource(R.drawable.bizhi_jiaobiao_moren);

        } else if (position1 == 2) {

            viewHolder.img.setImageResource(R.drawable.ic_file_fast_pass);
        } else if (position1 == 3) {

            // The icon depends only on whether a path string is stored, not on whether that path
            // still exists.
            if (upanpath != null) {


                viewHolder.img.setImageResource(R.drawable.ic_u_disk_enabled);

            } else {
                viewHolder.img.setImageResource(R.drawable.ic_u_disk_disabled);

            }
        } else if (position1 == 4) {


            viewHolder.img.setImageResource(R.drawable.ic_wallpaper_auto);
        }
        System.gc();
        return convertView;
    }


    /**
     * Holds the views looked up in each new tile for the sizing and filling steps; a fresh holder
     * is built per call.
     */
    public final class ViewHolder {

        public TextView text;
        public ImageView focus;
        public RelativeLayout r_img;
        public RoundAngleImageView img;

    }

}
