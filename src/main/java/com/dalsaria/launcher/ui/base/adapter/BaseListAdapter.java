package com.dalsaria.launcher.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A seize adapter over a list of items; each item is one row, made by createItemViewHolder
 * unless the subclass makes its holders in onCreateTypeViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseSeizeAdapter {
    private List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself; null becomes an empty list.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void removeItem(int position) {
        list.remove(position);
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getSourceItemCount() {
        return list.size();
    }

    @Override
    public RecyclerViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
