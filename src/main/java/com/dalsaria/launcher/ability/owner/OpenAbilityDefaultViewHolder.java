/*
 * Inflates item_open_ability_default as the row view for the default open-ability item type. It
 * keeps the shared filtering adapter so that binding can look up the item at its source position.
 */
package com.dalsaria.launcher.ability.owner;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class OpenAbilityDefaultViewHolder extends BaseViewHolder {

    private FilteringAdapter<Ability.Item> commonMultiSeizeAdapter;

    public OpenAbilityDefaultViewHolder(FilteringAdapter<Ability.Item> adapter, ViewGroup viewGroup) {
        // attachToRoot is false because the recycler adds the item view to the parent itself; the
        // parent only supplies layout params.
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_open_ability_default, viewGroup, false));
        this.commonMultiSeizeAdapter = adapter;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition payload) {

        Ability.Item item = this.commonMultiSeizeAdapter.getItem(getSeizePosition().getSourcePosition());
    }
}
