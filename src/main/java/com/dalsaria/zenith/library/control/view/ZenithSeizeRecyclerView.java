package com.dalsaria.zenith.library.control.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dalsaria.palaemon.axis.Axis;
import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of items shown through the subclass's seize adapter. Added items scroll into view
 * unless auto scroll is disabled. Sizes are in the 1920x1080 design grid.
 */
public abstract class ZenithSeizeRecyclerView<T> extends RecyclerView {
    private MultiSeizeAdapter<T> seizeAdapter;
    private final List<T> items = new ArrayList<>();
    private boolean autoScrollDisable;

    public ZenithSeizeRecyclerView(Context context) {
        super(context);
        init();
    }

    public ZenithSeizeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZenithSeizeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        seizeAdapter = createSeizeAdapter();
        seizeAdapter.setList(items);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        adapter.setSeizeAdapters(seizeAdapter);
        setAdapter(adapter);
    }

    protected abstract MultiSeizeAdapter<T> createSeizeAdapter();

    public void setAutoScrollDisable(boolean autoScrollDisable) {
        this.autoScrollDisable = autoScrollDisable;
    }

    /**
     * Replaces the items when auto scroll is disabled, appends them otherwise.
     */
    public void addItems(List<T> list, long nextInterval) {
        if (autoScrollDisable) {
            items.clear();
        }
        items.addAll(list);
        onItemsChanged();
    }

    public void addItem(T item) {
        items.add(item);
        onItemsChanged();
    }

    private void onItemsChanged() {
        getAdapter().notifyDataSetChanged();
        if (!autoScrollDisable && !items.isEmpty()) {
            smoothScrollToPosition(items.size() - 1);
        }
    }

    public void setGonHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = Axis.scaleY(height);
        setLayoutParams(params);
    }

    public int getGonPaddingTop() {
        return getPaddingTop();
    }

    public int getGonPaddingBottom() {
        return getPaddingBottom();
    }
}
