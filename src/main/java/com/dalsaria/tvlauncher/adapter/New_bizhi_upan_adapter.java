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

public class New_bizhi_upan_adapter extends BaseAdapter {
    private Context myContext;
    private LayoutInflater mInflater;
    Bitmap bitmap;
    int densityDpi;
    int currentPosition;
    private Point mPoint = new Point(0, 0);
    /**
     * Replaced in the constructor by the caller's list itself, so the caller and this adapter
     * share one list.
     */
    private ArrayList<File> imgList = new ArrayList<File>();
    private GridView bizhi_gridView;
    Activity activity;
    int screenWidth;

    public New_bizhi_upan_adapter(Context context, ArrayList<File> list, int densitydpi, GridView gridView, int width) {
        myContext = context;
        mInflater = LayoutInflater.from(context);
        densityDpi = densitydpi;
        bizhi_gridView = gridView;
        screenWidth = width;
        imgList = list;

    }


    public int getCount() {

        // An empty list gives zero tiles, so getView is never asked for a position.
        return imgList.size();
    }


    public Object getItem(int position) {
        // Returns the boxed position, not the File; index imgList with it to get the file.
        return position;
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position1, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        Build bd = new Build();
        String model = bd.MODEL;
        convertView = mInflater.inflate(R.layout.new_bizhi_item, null);

        currentPosition = position1;

        viewHolder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
        viewHolder.img = (RoundAngleImageView) convertView.findViewById(R.id.img);
        viewHolder.focus = (ImageView) convertView.findViewById(R.id.focus_jiaobiao);
        // On this branch only the two models tested next are resized, and only their container:
        // (1920 - 450) / 3 - 100 = 390 wide by 220 at 1920. Their image and focus views keep
        // layout sizes.
        if (densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("M321") && !model.contains("MiTV") && !model.contains("M330")) {

            if (model.contains("LenovoTV") || model.contains("17TV")) {
                int w_kuan = (screenWidth - 450) / 3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan - 100, 220);
                viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 15), uiUtil.dip2px(myContext, 5), uiUtil.dip2px(myContext, 15));
                viewHolder.r_img.setLayoutParams(params);
            }

        } else {
            if (model.contains("MiTV") || model.contains("M321") || model.contains("M330") || model.contains("MiBOX2")) {

                // The container and image are resized here, to 420 wide at 1920, while the focus
                // view keeps its layout size.
                int w_kuan = (screenWidth - 660) / 3;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan, 250);
                viewHolder.r_img.setPadding(uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 14), uiUtil.dip2px(myContext, 10), uiUtil.dip2px(myContext, 14));
                viewHolder.r_img.setLayoutParams(params);


                RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(w_kuan, 224);
                viewHolder.img.setLayoutParams(lPs);
            } else {
                if (model.contains("MiBOX_mini")) {

                    // An exact width of 1920 takes the 420-wide sizing; any other width uses
                    // (width - 194) / 3, so 1280 gives 362.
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

                    // At 1920 this gives (1920 - 530) / 3 = 463 wide and 180 high; only the
                    // container is sized.
                    int w_kuan = (screenWidth - 530) / 3;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_kuan, 180);
                    viewHolder.r_img.setPadding(0, uiUtil.dip2px(myContext, 15), 0, uiUtil.dip2px(myContext, 15));
                    viewHolder.r_img.setLayoutParams(params);
                }
            }
        }

        // Position is used directly as the list index because getCount adds no fixed tile.
        CacheMannager.getInstance().loadImage("file://" + imgList.get(position1).getPath(), viewHolder.img);
        distoryBitmap();
        return convertView;
    }

    /**
     * Drops the bitmap field's reference and requests a collection; when the field is already null
     * it does nothing.
     */
    public void distoryBitmap() {
        if (bitmap != null) {
            bitmap = null;
            System.gc();

        }
    }

    /**
     * Holds the views looked up in each new tile for the sizing branches; a fresh holder is built
     * per call.
     */
    public final class ViewHolder {

        public TextView text;
        public ImageView focus;
        public RelativeLayout r_img;
        public RoundAngleImageView img;

    }

}
