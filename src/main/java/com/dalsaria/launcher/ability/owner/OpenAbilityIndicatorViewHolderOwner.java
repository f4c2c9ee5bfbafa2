/*
 * Factory the seize recycler calls for indicator rows. Each createViewHolder call builds a new
 * OpenAbilityIndicatorViewHolder that shares the adapter passed in here.
 */
package com.dalsaria.launcher.ability.owner;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class OpenAbilityIndicatorViewHolderOwner extends ViewHolderOwner {
    /**
     * This adapter is shared by every indicator holder this owner creates.
     */
    private FilteringAdapter<Ability.Item> adapter;
    public OpenAbilityIndicatorViewHolderOwner(Context context, FilteringAdapter<Ability.Item> adapter ) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new OpenAbilityIndicatorViewHolder(adapter, parent);
    }

}
