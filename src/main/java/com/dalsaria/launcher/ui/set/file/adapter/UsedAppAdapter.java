/*
 * Builds rows for the recommended-app list. Each UsedAppViewHolder gets this adapter, whose list
 * it reads at bind time, and the click listener passed in here, which receives the view and source
 * position of a clicked row.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;

public class UsedAppAdapter extends BaseListAdapter<UpLoadUsedApp> {

    private BaseViewHolder.ItemClickListener listener;

    public UsedAppAdapter(BaseViewHolder.ItemClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        UsedAppViewHolder holder = new UsedAppViewHolder(parent,this);
        holder.setListener(listener);
        return holder;
    }
}
