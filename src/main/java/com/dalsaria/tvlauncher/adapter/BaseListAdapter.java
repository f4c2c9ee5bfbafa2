package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list/grid adapter over a list with view holders: subclasses make the row view and its holder
 * once, and fill the holder for each position.
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public BaseListAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    protected abstract VH onCreateHolder(View convertView, int itemViewType);

    protected abstract View onCreateConvertView(ViewGroup parent, int itemViewType);

    protected abstract void onBindHolder(VH holder, int position);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            int type = getItemViewType(position);
            convertView = onCreateConvertView(parent, type);
            holder = onCreateHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindHolder(holder, position);
        return convertView;
    }

    public void addAll(List<T> items) {
        datas.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }
}
