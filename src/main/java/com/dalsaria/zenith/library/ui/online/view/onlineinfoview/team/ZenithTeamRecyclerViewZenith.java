/*
 * A recycler view of team members whose adapter maps every ZenithOnlineTeamMemberVM to one view
 * type, drawn by ZenithOnlineTeamMemberViewHolder. The constructors only defer to the base class
 * and to an empty initView.
 */
package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.zenith.library.control.view.ZenithSeizeRecyclerView;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.holder.ZenithOnlineTeamMemberViewHolder;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.vm.ZenithOnlineTeamMemberVM;
import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;

public class ZenithTeamRecyclerViewZenith extends ZenithSeizeRecyclerView<ZenithOnlineTeamMemberVM> {

    public ZenithTeamRecyclerViewZenith(Context context) {
        super(context);
        initView();
    }

    public ZenithTeamRecyclerViewZenith(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZenithTeamRecyclerViewZenith(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    @Override
    protected MultiSeizeAdapter<ZenithOnlineTeamMemberVM> createSeizeAdapter() {
        // The lambda's type and the key passed to addSupportViewHolder are the same value, so each
        // item resolves to the one registered holder. Changing one without the other leaves items
        // with no matching holder.
        MultiSeizeAdapter<ZenithOnlineTeamMemberVM> adp = new MultiSeizeAdapter<>();

        adp.setGetItemType(vm -> -214340);
        adp.addSupportViewHolder(-214340, new ZenithOnlineTeamMemberViewHolder(getContext(), adp));

        return adp;
    }
}
