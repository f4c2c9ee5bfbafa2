package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineBarrage;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.barrage.vm.ZenithOnlineBarrageVM;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

/**
 * Shows another player's barrage line: nickname and content.
 */
public class ZenithBarrageViewHolderOwner extends ViewHolderOwner {
    private final MultiSeizeAdapter<ZenithOnlineBarrageVM> adapter;

    public ZenithBarrageViewHolderOwner(Context context, MultiSeizeAdapter<ZenithOnlineBarrageVM> adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zenith_item_online_barrage, parent, false);
        XZenithTextView nicknameText = view.findViewById(R.id.item_zenith_online_barrage_nickname_tv);
        XZenithTextView contentText = view.findViewById(R.id.item_zenith_online_barrage_content_tv);
        return new BaseViewHolder(view) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
                ZenithOnlineBarrage barrage = adapter.getList().get(seizePosition.getSourcePosition()).getModel();
                nicknameText.setText(barrage.getNickname());
                contentText.setText(barrage.getContent());
            }
        };
    }
}
