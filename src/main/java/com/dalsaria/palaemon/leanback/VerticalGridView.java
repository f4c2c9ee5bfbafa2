package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
    }

    /**
     * Sets the number of columns for vertical orientation.
     *
     * @param numColumns Number of columns to be arranged in the layout.
     */
    public void setNumColumns(int numColumns) {
        // In vertical orientation, columns are the layout manager's rows.
        mLayoutManager.setNumRows(numColumns);
        requestLayout();
    }

    /**
     * Sets the size in pixels of a column.
     */
    public void setColumnWidth(int width) {
        // A column's width is the layout manager's row height here.
        mLayoutManager.setRowHeight(width);
        requestLayout();
    }
}
