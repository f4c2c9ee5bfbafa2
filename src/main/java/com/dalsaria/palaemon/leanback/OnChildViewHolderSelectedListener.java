package com.dalsaria.palaemon.leanback;

import android.support.v7.widget.RecyclerView;

/**
 * Receives the selected child of a BaseGridView each time the selection changes.
 */
public abstract class OnChildViewHolderSelectedListener {
    /**
     * @param parent      the BaseGridView where the selection happened
     * @param child       the selected child's ViewHolder, or null when it is not laid out
     * @param position    the selected adapter position
     * @param subposition the sub position inside the child, 0 here
     */
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                                          int position, int subposition) {
    }
}
