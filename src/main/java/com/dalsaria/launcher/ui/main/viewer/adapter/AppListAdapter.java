/*
 * Feeds app-list rows to the recycler view, one AppListViewHolder per position. prefillPool can
 * inflate holders ahead of time into a static pool. onCreateViewHolder hands out those pooled
 * holders first, attaching the current adapter, and inflates new ones only when the pool is empty.
 */
package com.dalsaria.launcher.ui.main.viewer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.ui.base.adapter.PagedAdapter;
import com.dalsaria.launcher.ui.main.viewer.holder.AppListViewHolder;
import com.wangjie.seizerecyclerview.BaseViewHolder;

import java.util.HashSet;

public class AppListAdapter extends PagedAdapter<GeneralItem> {

    // Pre-created view holders, handed out before new ones are inflated
    private static final HashSet<AppListViewHolder> itemPool = new HashSet<>();

    public AppListAdapter() {
        super(1);
    }

    @Override
    @Nullable
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!itemPool.isEmpty()) {
            AppListViewHolder viewHolder = itemPool.iterator().next();
            viewHolder.setAdapter(this); //Adapter 需要重新绑定，viewholder里面初始化为null了
            itemPool.remove(viewHolder);
            return viewHolder;
        }
        return new AppListViewHolder(this, parent.getContext());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so any pooled or new holder fits any row.
        return 688;
    }


    public static void prefillPool(int size, Context context) {
        // At most 35 holders are inflated ahead of time; clearing first drops any holders left
        // from an earlier call.
        int length = Math.min(size, 35);
        itemPool.clear();
        for (int i = 0; i < length; i++) {
            // Pooled holders start with a null adapter, so they cannot be bound until setAdapter
            // supplies one.
            itemPool.add(new AppListViewHolder(null, context));
        }
    }

}
