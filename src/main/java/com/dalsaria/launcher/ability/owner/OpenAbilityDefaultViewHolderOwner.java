/*
 * Factory the seize recycler calls for default-type rows. Each createViewHolder call builds a new
 * OpenAbilityDefaultViewHolder that shares the adapter given at construction.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class OpenAbilityDefaultViewHolderOwner extends ViewHolderOwner {

    /**
     * This adapter is handed to every holder created, so they all read items from the same
     * filtered list.
     */
    private FilteringAdapter<Ability.Item> adapter;

    public OpenAbilityDefaultViewHolderOwner(Context context, FilteringAdapter<Ability.Item> adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new OpenAbilityDefaultViewHolder(adapter, parent);
    }

}
