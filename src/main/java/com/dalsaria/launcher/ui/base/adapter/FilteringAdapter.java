/*
 * Drops, in place, each item whose getItemType value isSupportViewType rejects, then hands the
 * same shortened list to MultiSeizeAdapter.setList.
 */
package com.dalsaria.launcher.ui.base.adapter;

import android.util.SparseArray;

import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;

import java.util.Iterator;
import java.util.List;

public class FilteringAdapter<T> extends MultiSeizeAdapter<T> {

    private SparseArray<Object> tagMap = new SparseArray<>();


    @Override
    public void setList(List<T> orinigalList) {
        // Filtering mutates the caller's list, so it must allow Iterator.remove; an unmodifiable
        // list throws UnsupportedOperationException here.
        filterList(orinigalList);
        super.setList(orinigalList);
    }

    private void filterList(List<T> list) {
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (!isSupportViewType(getItemType(item))) {
                iterator.remove();
            }
        }
    }


}
