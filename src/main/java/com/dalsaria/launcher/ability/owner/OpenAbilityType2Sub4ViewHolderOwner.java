/*
 * Builds OpenAbilityType2Sub4ViewHolder instances, each given the shared item adapter, the package
 * name and the callback set so far. It passes the parent's detach on to the last holder it built,
 * so that holder's listeners are dropped.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.owner.RecyclerViewHolderOwner;

public class OpenAbilityType2Sub4ViewHolderOwner extends RecyclerViewHolderOwner {

    private FilteringAdapter<Ability.Item> adapter;
    private String packageName;
    /**
     * Overwritten by every createViewHolder call, so only the latest holder receives the forwarded
     * detach.
     */
    private OpenAbilityType2Sub4ViewHolder holder;
    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;


    public OpenAbilityType2Sub4ViewHolderOwner(Context context, FilteringAdapter<Ability.Item> adapter, String packageName) {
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
        holder = new OpenAbilityType2Sub4ViewHolder(adapter, parent, packageName);
        // A holder takes the callback present at its creation, and a later setCallback does not
        // update it.
        holder.setCallback(callback);
        return holder;
    }

    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }
}
