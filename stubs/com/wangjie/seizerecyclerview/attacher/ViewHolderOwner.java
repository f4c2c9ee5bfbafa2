/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): the holder owner under its
 * older name, making BaseViewHolders.
 */
package com.wangjie.seizerecyclerview.attacher;

import android.content.Context;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.owner.RecyclerViewHolderOwner;

public abstract class ViewHolderOwner extends RecyclerViewHolderOwner {

    public ViewHolderOwner(Context context) {
        super(context);
    }

    @Override
    public abstract BaseViewHolder createViewHolder(ViewGroup parent);
}
