/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): makes the holders of one
 * view type of a MultiSeizeAdapter.
 */
package com.wangjie.seizerecyclerview.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.RecyclerViewHolder;

public abstract class RecyclerViewHolderOwner {
    protected final Context context;

    public RecyclerViewHolderOwner(Context context) {
        this.context = context;
    }

    public abstract RecyclerViewHolder createViewHolder(ViewGroup parent);

    /**
     * Called when the RecyclerView that the adapter is attached to leaves the window.
     */
    public void onParentViewDetachedFromWindow() {
    }
}
