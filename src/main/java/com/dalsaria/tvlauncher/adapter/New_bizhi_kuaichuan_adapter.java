package com.dalsaria.tvlauncher.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import com.dalsaria.www.cache.CacheMannager;

import java.io.File;
import java.util.ArrayList;

public class New_bizhi_kuaichuan_adapter extends BaseAdapter {
    private Context myContext;
    private LayoutInflater mInflater;
    Bitmap bitmap;
    Bitmap bmp;
    int densityDpi;
    int currentPosition;
    String strc;
    private Point mPoint = new Point(0, 0);
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so later changes the
     * caller makes to that list change what getCount and getView see.
     */
    ArrayList<File> kc_imgList = new ArrayList<>();
    private GridView bizhi_gridView;
    Activity activity;
    /**
     * Width that every tile size below is derived from, using integer division by three columns.
     */
    int screenWidth;

    /**
     * Only stores its arguments; nothing is inflated, measured or loaded until getView runs.
     */
    public New_bizhi_kuaichuan_adapter(Context context, String str, ArrayList<File> pathList, int densitydpi, GridView gridView, int width) {
        myContext = context;
        mInflater = LayoutInflater.from(context);
        densityDpi = densitydpi;
        bizhi_gridView = gridView;
        screenWidth = width;
        kc_imgList = pathList;
        strc = str;

    }


    public int getCount() {

        // One more than the file count to make room for the fixed first tile; an empty list still
        // yields that single tile.
        return kc_imgList.size() + 1;
    }


    /**
     * Returns the boxed position, not the File, so a caller that needs the file must read
     * kc_imgList at position - 1.
     */
    public Object getItem(int position) {
        return position;
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * The passed convertView is always replaced by a new inflation, so nothing from a previously
     * shown position carries over into this tile.
     */
    public View getView(int position1, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        Build bd = new Build();
        String model = bd.MODEL;
        convertView = mInflater.inflate(R.layout.new_bizhi_item, null);

        currentPosition = position1;
        viewHolder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
        viewHolder.img = (RoundAngleImageView) convertView.findViewById(R.id.img);
        viewHolder.focus = (ImageView) convertView.findViewById(R.id.focus_jiaobiao);
        // Taken only when density is at most 240 and the model contains none of the four excluded
        // substrings. Within it, only the two models tested next are resized, and other
        // low-density devices keep the layout file's sizes. The longer substring tested in the
        // nested else also contains the first excluded substring, so such models always reach the
        // else branch, whatever the density.
        if (densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("M321") && !model.contains("MiTV") && !model.contains("M330")) {

            if (model.contains("LenovoTV") || model.contains("17TV")) {
                // At a width of 1920 this gives (1920 - 450) / 3 = 490, so the container is 390 x
                // 250 and the image and focus overlay are 490 x 200.
                int w_kuan = (screenWidth - 450) / 3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan - 100, 250);
                viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 0), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 22));
                viewHolder.r_img.setLayoutParams(params);

                RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(w_kuan, 200);
                viewHolder.img.setLayoutParams(lPs);
                viewHolder.focus.setLayoutParams(lPs);
            }

        } else {
            // Reached when density is above 240 or the model matches an excluded substring; at
            // 1920 this group gets (1920 - 660) / 3 = 420, with image and overlay 420 x 224.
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

                    // Only an exact width of 1920 takes the wider sizing. Any other width uses
                    // (width - 194) / 3, so 1280 gives 362 for the image and a 262 x 260
                    // container.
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

                    // Fallback for every other model: only the container is sized, 462 x 180 at
                    // 1920 because (1920 - 533) / 3 truncates to 462, while the image and overlay
                    // keep their layout sizes.
                    int w_kuan = (screenWidth - 533) / 3;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan, 180);
                    viewHolder.r_img.setPadding(0, uiUtil.dip2px(myContext, 15), 0, uiUtil.dip2px(myContext, 15));
                    viewHolder.r_img.setLayoutParams(params);
                }
            }
        }


        // Position 0 is the fixed tile and never touches the list.
        if (position1 == 0) {

            viewHolder.img.setImageResource(R.drawable.bizhi_shangchuan);

        } else {

            // Shifts by one to skip the fixed tile, so the last position, getCount() - 1, maps to
            // the last file.
            CacheMannager.getInstance().loadImage("file://" + kc_imgList.get(position1 - 1).getPath(), viewHolder.img);
        }

        return convertView;
    }


    /**
     * Holds the views looked up in each newly inflated tile so the sizing branches can reach them;
     * a new holder is made on every getView call.
     */
    public final class ViewHolder {

        public TextView text;
        public ImageView focus;
        public RelativeLayout r_img;
        public RoundAngleImageView img;

    }

}
