package com.dalsaria.launcher.widget.viewpage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.GonScreenAdapter;

/**
 * The row of page dots under an open-ability page; the dot of the shown page is selected.
 */
public class Indicator extends RecyclerView {
    private int maxWidth = -1;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The widest the row may be, in design pixels.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = GonScreenAdapter.getInstance().scaleX(maxWidth);
        requestLayout();
    }

    /**
     * Marks the dot of the given page selected, the others not.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAdapterPosition(getChildAt(i)) == index);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxWidth > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthSpec), maxWidth), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
