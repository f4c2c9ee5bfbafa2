/*
 * Builds the fixed entries of a popup action menu, each an icon resource and a title, once at
 * construction from the flags given. The four-flag constructor gives the folder menu when
 * isWenJianJia is set and the general app menu otherwise. The two-flag constructor gives the
 * server-app menu when isServer is set and the general app menu otherwise. Rows are then drawn
 * from that list by position.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class menuViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<HashMap<String, Object>> mData;

    private int selectPic = -1;
    private boolean isWenJianJia = false;
    private boolean isServerApp = false;
    private boolean isNei = false;
    private boolean isXt = false;


    public menuViewAdapter(Context context, boolean isWenJianJia, boolean isNei, boolean isXt) {
        this.mInflater = LayoutInflater.from(context);
        this.isWenJianJia = isWenJianJia;
        this.isNei = isNei;
        this.isXt = isXt;
        this.init();
    }

    public menuViewAdapter(Context context, boolean isServer) {
        this.mInflater = LayoutInflater.from(context);
        this.isServerApp = isServer;
        this.init();
    }

    /**
     * Flags are tested in order: isWenJianJia first, then isServerApp, else the default. The
     * folder menu has 1 entry with isXt set and 3 without, the server-app menu has 2, and the
     * default has 3 with isNei set and 5 without.
     */
    private void init() {
        if (isWenJianJia) {
            mData = new ArrayList<>();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("icon", R.drawable.icon_wenjianjia_tianjia);
            hashMap.put("title", "添加应用");
            mData.add(hashMap);
            // With isXt set only the add-app entry remains; otherwise delete and rename follow at
            // positions 1 and 2.
            if (!isXt) {
                hashMap = new HashMap<>();
                hashMap.put("icon", R.drawable.icon_wenjianjia_shanchu);
                hashMap.put("title", "删除");
                mData.add(hashMap);

                hashMap = new HashMap<>();
                hashMap.put("icon", R.drawable.icon_wenjianjia_chongmingming);
                hashMap.put("title", "重命名");
                mData.add(hashMap);
            }
        } else if (isServerApp) {
            mData = new ArrayList<>();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("icon", R.drawable.icon_dakai);
            hashMap.put("title", "打开");
            mData.add(hashMap);

            hashMap = new HashMap<>();
            hashMap.put("icon", R.drawable.icon_wenjianjia_shanchu);
            hashMap.put("title", "删除");
            mData.add(hashMap);

        } else {
            mData = new ArrayList<>();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("icon", R.drawable.icon_guilei);
            hashMap.put("title", "归类");
            mData.add(hashMap);

            hashMap = new HashMap<>();
            hashMap.put("icon", R.drawable.icon_dakai);
            hashMap.put("title", "打开");
            mData.add(hashMap);

            hashMap = new HashMap<>();
            hashMap.put("icon", R.drawable.icon_xiezai);
            hashMap.put("title", "卸载");
            mData.add(hashMap);

            // Position order is fixed: classify, open and uninstall are at 0 to 2, and this
            // optional pair, pin to top and reset count, follows at 3 and 4.
            if (!isNei) {
                hashMap = new HashMap<>();
                hashMap.put("icon", R.drawable.icon_zhiding);
                hashMap.put("title", "置顶");
                mData.add(hashMap);

                hashMap = new HashMap<>();
                hashMap.put("icon", R.drawable.icon_cishu);
                hashMap.put("title", "重置次数");
                mData.add(hashMap);
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Entries are known only by position; getItem gives null and getItemId gives 0 for every row.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered. The holder kept in the tag is reused,
        // and icon and title are rewritten on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_menuview, null);
            holder.img = (ImageView) convertView.findViewById(R.id.gou);
            holder.title = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // icon holds an int drawable id, unboxed here.
        holder.img.setImageResource((int) mData.get(position).get("icon"));
        holder.title.setText(mData.get(position).get("title").toString());
        return convertView;
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView title;

    }
}
