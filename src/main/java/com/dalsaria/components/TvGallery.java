package com.dalsaria.components;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A focusable row of the adapter's views that scrolls to keep the focused one in sight. Clicks
 * and focus changes are told with the gallery's index (location).
 */
public class TvGallery extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, TvBaseAdapter adapter, int location);
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, int location);
    }

    private final LinearLayout row;
    private TvBaseAdapter adapter;
    private int gralleryindex;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public TvGallery(Context context) {
        this(context, null);
    }

    public TvGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(TvBaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public TvBaseAdapter getAdapter() {
        return adapter;
    }

    public void setGralleryindex(int gralleryindex) {
        this.gralleryindex = gralleryindex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, row);
            item.setFocusable(true);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, adapter, gralleryindex);
                    }
                }
            });
            final OnFocusChangeListener own = item.getOnFocusChangeListener();
            item.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (own != null) {
                        own.onFocusChange(v, hasFocus);
                    }
                    if (hasFocus) {
                        smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(v, gralleryindex);
                        }
                    }
                }
            });
            row.addView(item);
        }
    }
}
