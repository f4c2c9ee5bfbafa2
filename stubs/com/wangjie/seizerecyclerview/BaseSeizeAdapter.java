/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): a section with an
 * optional header view followed by its source items.
 */
package com.wangjie.seizerecyclerview;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseSeizeAdapter implements SeizeAdapter<RecyclerViewHolder> {
    /**
     * View type of the header inside this section.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private BaseRecyclerAdapter parentAdapter;
    private View headerView;

    public abstract int getSourceItemCount();

    public int getSourceItemViewType(int sourcePosition) {
        return 0;
    }

    /**
     * Creates the holder of a source item; null when this section has none for the type.
     */
    @Nullable
    public RecyclerViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getSourceItemCount();
    }

    @Override
    public int getItemViewType(int subPosition) {
        int sourcePosition = getSourcePosition(subPosition);
        return sourcePosition < 0 ? TYPE_HEADER : getSourceItemViewType(sourcePosition);
    }

    @Nullable
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER && headerView != null) {
            return EmptyViewHolder.newInstance(headerView);
        }
        return onCreateTypeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, SeizePosition seizePosition) {
        holder.onBindViewHolder(holder, seizePosition);
    }

    @Override
    public int getSourcePosition(int subPosition) {
        return subPosition - getHeaderCount();
    }

    @Override
    public void setParentAdapter(BaseRecyclerAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public void notifyDataSetChanged() {
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int sourcePosition) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemChanged(parentAdapter.getPosition(this, sourcePosition + getHeaderCount()));
        }
    }

    public void notifyItemInserted(int sourcePosition) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemInserted(parentAdapter.getPosition(this, sourcePosition + getHeaderCount()));
        }
    }
}
