/*
 * Creates Type2Sub2 holders with the shared adapter, package name and callback. It remembers the
 * latest holder so that when the parent view leaves the window, that holder's listeners are
 * removed as well.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class OpenAbilityType2Sub2ViewHolderOwner extends ViewHolderOwner {
    private FilteringAdapter<Ability.Item> adapter;
    private String packageName;
    private OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback;
    /**
     * This is only the most recently created holder; each createViewHolder call replaces it, so
     * earlier holders do not get the parent-detach call.
     */
    private OpenAbilityType2Sub2ViewHolder holder;

    public OpenAbilityType2Sub2ViewHolderOwner(Context context, FilteringAdapter<Ability.Item> adapter, String packageName) {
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
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        holder = new OpenAbilityType2Sub2ViewHolder(adapter, parent, packageName);
        // The callback is copied at creation time, so setCallback must be called before holders
        // are created for them to receive it.
        holder.setCallback(callback);
        return holder;
    }

    public void setCallback(OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }


}
