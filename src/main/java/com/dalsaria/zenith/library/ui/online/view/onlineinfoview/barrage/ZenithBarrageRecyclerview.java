/*
 * Provides the barrage list used by the online info panel, an auto-scrolling list of barrage view
 * models. The adapter picks a view holder per item from the view model's type.
 * ZenithOnLineInfoView sets type 2 on barrages the user sends, so those use the self view holder.
 */
package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.zenith.library.control.view.ZenithAutoScrollRecyclerView;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.viewholder.ZenithBarrageViewHolderOwner;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.viewholder.ZenithSelfBarrageViewHolderOwner;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.vm.ZenithOnlineBarrageVM;
import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;

public class ZenithBarrageRecyclerview extends ZenithAutoScrollRecyclerView<ZenithOnlineBarrageVM> {

    public ZenithBarrageRecyclerview(Context context) {
        super(context);
    }

    public ZenithBarrageRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenithBarrageRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected MultiSeizeAdapter<ZenithOnlineBarrageVM> createAdapter() {
        MultiSeizeAdapter<ZenithOnlineBarrageVM> adapter = new MultiSeizeAdapter<>();
        // Each item's type comes from its view model, so a model's type must be set before it is
        // added for the right holder to be chosen.
        adapter.setGetItemType(ZenithOnlineBarrageVM::getType);
        // Type 1: barrage from others, type 2: comment sent by the user
        adapter.addSupportViewHolder(1, new ZenithBarrageViewHolderOwner(getContext(), adapter));
        adapter.addSupportViewHolder(2, new ZenithSelfBarrageViewHolderOwner(getContext(), adapter));
        return adapter;
    }
}
