package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 动画选择: the app-grid entry animations (the order of myAnim's list, then the scale-in), the
 * chosen one highlighted.
 */
public class DongHuaAdapter extends BaseAdapter {

    private static final String[] NAMES = {"无", "上升", "弹出", "随机弹出", "缩放"};
    private final Context context;
    private int selected = -1;

    public DongHuaAdapter(Context context) {
        this.context = context;
    }

    /** Marks the animation at position as chosen. */
    public void setNotifyDataChange(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(20);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * context.getResources().getDisplayMetrics().density)));
        }
        tv.setText(NAMES[position]);
        tv.setTextColor(position == selected ? Color.YELLOW : Color.WHITE);
        return tv;
    }
}
