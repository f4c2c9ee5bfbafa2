package com.dalsaria.palaemon.leanback;

public class VerticalGridView extends BaseGridView {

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
