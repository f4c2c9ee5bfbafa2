/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): a holder around a view
 * that binds nothing.
 */
package com.wangjie.seizerecyclerview;

import android.view.View;

public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static EmptyViewHolder newInstance(View itemView) {
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
    }
}
