package com.dalsaria.zenith.library.ui.online.view.onlineinfoview.comment.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.provider.dal.net.http.entity.online.ZenithOnlineSelfComment;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

/**
 * A preset comment the user can post; a click picks it.
 */
public class ZenithOnlineSelfCommentViewHolder extends ViewHolderOwner {
    private final MultiSeizeAdapter<ZenithOnlineSelfComment> adapter;
    private final OnSelfCommentClickListener listener;

    public ZenithOnlineSelfCommentViewHolder(Context context, MultiSeizeAdapter<ZenithOnlineSelfComment> adapter,
                                             OnSelfCommentClickListener listener) {
        super(context);
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        XZenithTextView view = (XZenithTextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zenith_item_online_self_comment, parent, false);
        ViewCompat.setBackground(view, ShapeUtil.createButtonBackground(Axis.scale(50)));
        return new BaseViewHolder(view) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
                ZenithOnlineSelfComment comment = adapter.getList().get(seizePosition.getSourcePosition());
                view.setText(comment.getTitle());
                view.setOnClickListener(v -> listener.onSelfCommentClick(comment));
            }
        };
    }

    public interface OnSelfCommentClickListener {
        void onSelfCommentClick(@NonNull ZenithOnlineSelfComment item);
    }
}
