/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): one section of the items
 * that a BaseRecyclerAdapter shows.
 */
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

public interface SeizeAdapter<VH extends RecyclerViewHolder> {
    /**
     * Items of this section, header included.
     */
    int getItemCount();

    int getItemViewType(int subPosition);

    VH onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(VH holder, SeizePosition seizePosition);

    /**
     * The source position of a sub position: -1 for the header.
     */
    int getSourcePosition(int subPosition);

    void setParentAdapter(BaseRecyclerAdapter parentAdapter);
}
