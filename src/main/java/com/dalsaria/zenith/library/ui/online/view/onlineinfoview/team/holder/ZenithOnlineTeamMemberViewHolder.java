package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithImageView;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.ui.online.view.onlineinfoview.team.vm.ZenithOnlineTeamMemberVM;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

/**
 * A team member: avatar, name, and whether the member is still in the game.
 */
public class ZenithOnlineTeamMemberViewHolder extends ViewHolderOwner {
    private final MultiSeizeAdapter<ZenithOnlineTeamMemberVM> adapter;

    public ZenithOnlineTeamMemberViewHolder(Context context, MultiSeizeAdapter<ZenithOnlineTeamMemberVM> adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zenith_item_online_team_member, parent, false);
        XZenithImageView avatarImage = view.findViewById(R.id.item_zenith_online_team_member_avatar_iv);
        XZenithTextView nameText = view.findViewById(R.id.item_zenith_online_team_member_name_tv);
        return new BaseViewHolder(view) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
                ZenithOnlineTeamMemberVM vm = adapter.getList().get(seizePosition.getSourcePosition());
                nameText.setText(vm.getModel().getName());
                nameText.setAlpha(vm.isAlive() ? 1f : 0.4f);
                Glide.with(avatarImage.getContext()).load(vm.getModel().getAvatar())
                        .error(ShapeUtil.avatarPlaceholder).placeholder(ShapeUtil.avatarPlaceholder)
                        .transform(ShapeUtil.avatarBaseTransformation.get(), ShapeUtil.avatarShapeTransformation.get())
                        .into(avatarImage);
            }
        };
    }
}
