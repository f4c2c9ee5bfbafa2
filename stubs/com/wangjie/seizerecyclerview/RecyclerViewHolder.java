/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): the holder that every
 * seize adapter creates and binds.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SeizePosition seizePosition;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The position of the last bind; null before the first one.
     */
    public SeizePosition getSeizePosition() {
        return seizePosition;
    }

    void setSeizePosition(SeizePosition seizePosition) {
        this.seizePosition = seizePosition;
    }

    public abstract void onBindViewHolder(RecyclerViewHolder holder, SeizePosition seizePosition);

    /**
     * Called when the holder's view enters the window.
     */
    public void onViewAttachedToWindow() {
    }

    /**
     * Called when the holder's view leaves the window.
     */
    public void onViewDetachedFromWindow() {
    }
}
