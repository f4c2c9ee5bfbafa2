package com.dalsaria.zenith.library.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;

/**
 * A {@link ZenithSeizeRecyclerView} that keeps scrolling to its newest item, as a barrage does.
 */
public abstract class ZenithAutoScrollRecyclerView<T> extends ZenithSeizeRecyclerView<T> {
    private OnAutoScrollListener onAutoScrollListener;

    public ZenithAutoScrollRecyclerView(Context context) {
        super(context);
    }

    public ZenithAutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenithAutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        setFocusable(false);
    }

    @Override
    protected final MultiSeizeAdapter<T> createSeizeAdapter() {
        return createAdapter();
    }

    protected abstract MultiSeizeAdapter<T> createAdapter();

    public void setOnAutoScrollListener(OnAutoScrollListener onAutoScrollListener) {
        this.onAutoScrollListener = onAutoScrollListener;
    }

    /**
     * Marks the owner of an auto-scrolling list.
     */
    public interface OnAutoScrollListener {
    }
}
