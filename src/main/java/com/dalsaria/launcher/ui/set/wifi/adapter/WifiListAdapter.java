/*
 * Adapts the list of scanned networks held by BaseListAdapter to rows drawn by WifiListHolder.
 * Every row reports the same view type, so this class only ever asks for the holder branch. The
 * adapter also stores an item-click listener, which each holder looks up at click time and calls
 * with the row's position.
 */
package com.dalsaria.launcher.ui.set.wifi.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;
import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.set.wifi.holder.WifiListHolder;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class WifiListAdapter extends BaseListAdapter<WifiInfo> {

    private ItemClickListener itemClickListener;

    @Nullable
    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                return new WifiListHolder(this, parent);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getSourceItemViewType(int position) {
        return 100;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
