/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): the holder under its
 * older name, bound with itself typed as BaseViewHolder.
 */
package com.wangjie.seizerecyclerview;

import android.view.View;

public abstract class BaseViewHolder extends RecyclerViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, SeizePosition seizePosition) {
        onBindViewHolder((BaseViewHolder) holder, seizePosition);
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition);
}
