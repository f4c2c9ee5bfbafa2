/*
 * Shows user entries in a grid; each row is a map whose "nickname" value is the caption and whose
 * "headimgurl" value is the avatar address loaded through CacheMannager. getView inflates
 * weixin_shezhi_items on every call and, on dense screens or certain device models, shrinks the
 * avatar and turns the name into a scrolling line.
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

public class WeiXinShezhiUserAdapter extends BaseAdapter {
    /**
     * Rows are read by position; every map needs a "headimgurl" entry, since toString is called on
     * its value.
     */
    ArrayList<HashMap<String, String>> reList;
    Context context;
    GridView user_gridview;
    int densityDpi;

    public WeiXinShezhiUserAdapter(Context context, int densityDpi, ArrayList<HashMap<String, String>> reList, GridView user_gridview) {
        this.context = context;
        this.reList = reList;
        this.mInflater = LayoutInflater.from(context);
        this.user_gridview = user_gridview;
        this.densityDpi = densityDpi;
    }

    private LayoutInflater mInflater;

    public int getCount() {
        return reList.size();
    }

    /**
     * Returns the position itself rather than the row map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is not reused: each call inflates a new row and builds a holder that is not
     * stored as a tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        holder = new ViewHolder();
        convertView = mInflater.inflate(
                R.layout.weixin_shezhi_items, null);
        holder.iv_user_img = (ImageView) convertView
                .findViewById(R.id.iv_user_img);

        holder.tx_user_name = (TextView) convertView
                .findViewById(R.id.tx_user_name);

        new Build();

        String model = Build.MODEL;
        // Screens above 240 dpi, or models whose name contains any of these substrings, get an 80
        // by 80 pixel centred avatar and a single-line scrolling 12sp name.
        if (densityDpi > 240 || model.contains("MiBOX") || model.contains("M321")
                || model.contains("MiTV") || model.contains("M330")) {
            RelativeLayout.LayoutParams relativeParam;
            relativeParam = new RelativeLayout.LayoutParams(
                    80, 80);
            relativeParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.iv_user_img.setLayoutParams(relativeParam);
            holder.tx_user_name.setSingleLine(true);
            holder.tx_user_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.tx_user_name.setMarqueeRepeatLimit(-1);
            holder.tx_user_name.setTextSize(12);
        }

        holder.tx_user_name.setText(reList.get(position)
                .get("nickname"));

        // The avatar URL string and the row's ImageView are handed to the CacheMannager singleton,
        // which fills the view.
        CacheMannager.getInstance().loadImage(reList.get(position)
                .get("headimgurl").toString(), holder.iv_user_img);
        System.gc();
        return convertView;
    }

    public final class ViewHolder {
        public ImageView iv_user_img;
        public TextView tx_user_name;
    }
}
