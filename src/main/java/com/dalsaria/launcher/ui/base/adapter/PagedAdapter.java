package com.dalsaria.launcher.ui.base.adapter;

import android.util.SparseArray;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items and serves them in pages of pageSize; getSourceItemCount() divides by pageSize, so it must be
 * positive.
 */
public abstract class PagedAdapter<T> extends BaseSeizeAdapter {
    private List<T> list = new ArrayList<>();
    private SparseArray<Object> tagMap = new SparseArray<>();
    private int pageSize = 0;

    public List<T> getList() {
        return list;
    }

    public void addItems(List<T> list1) {
        list.addAll(list1);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show here; null
     * becomes a new empty list.
     */
    public void setList(List<T> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public void appendItems(List<T> list1) {
        list.addAll(list1);
    }

    public PagedAdapter() {
        this(3);
    }

    /**
     * A pageSize of 0 makes getSourceItemCount() throw ArithmeticException.
     */
    public PagedAdapter(int pageSize) {
        this.pageSize = pageSize;
    }

    public void clear() {
        list.clear();
    }

    /**
     * Returns a view over list, not a copy. Example: pageSize 3 and 7 items, page 2 is index 6
     * only.
     */
    public List<T> getPage(int num) {
        return list.subList(
                num * pageSize,
                pageSize * (num + 1) > list.size() ? list.size() : pageSize * (num + 1)
        );
    }

    // Number of pages, counting a partly filled last page.
    @Override
    public int getSourceItemCount() {
        return list.size() / pageSize + (list.size() % pageSize > 0 ? 1 : 0);
    }

    public int getPageSize() {
        return pageSize;
    }

    public SparseArray<Object> getTags() {
        return tagMap;
    }
}
