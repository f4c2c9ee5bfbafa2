/*
 * Builds the view holder for one row type of a RecyclerView, passing it the shared filtering
 * adapter and package name given to the constructor. It keeps the most recently created holder so
 * it can pass the parent's detach-from-window event on to it. The pager callback is handed over
 * only when a holder is created, so setCallback must be called before createViewHolder to reach
 * that holder.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.owner.RecyclerViewHolderOwner;

public class OpenAbilityType3Sub3ViewHolderOwner extends RecyclerViewHolderOwner {

    private FilteringAdapter<Ability.Item> adapter;
    private String packageName;
    /**
     * Only the latest holder is kept, so earlier holders made by this owner get no detach
     * notification.
     */
    private OpenAbilityType3Sub3ViewHolder holder;
    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;

    public OpenAbilityType3Sub3ViewHolderOwner(Context context, FilteringAdapter<Ability.Item> adapter, String packageName) {
        super(context);
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onParentViewDetachedFromWindow() {
        super.onParentViewDetachedFromWindow();
        if (holder != null) {
            holder.onViewDetachedFromWindow();
        }
    }

    @Override
    public RecyclerViewHolder createViewHolder(ViewGroup parent) {
        holder = new OpenAbilityType3Sub3ViewHolder(adapter,parent,packageName);
        holder.setCallback(callback);
        return holder;
    }


    /**
     * Later calls update only the stored value and do not reach a holder that already exists.
     */
    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }
}
