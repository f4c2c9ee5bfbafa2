/*
 * Creates file rows for the seize recycler view. Each FastUploadViewHolder receives the shared
 * filtering adapter, from whose list it reads its item at bind time, and the single ActionListener
 * that gets open and delete actions from every row. The class keeps no list of its own.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

public class FastUploadAdapter extends ViewHolderOwner {

    private FilteringAdapter<FastUploadFileInfo>    adapter;
    private FastUploadViewHolder.ActionListener                    actionListener;

    public FastUploadAdapter(Context context, FilteringAdapter<FastUploadFileInfo> adapter,FastUploadViewHolder.ActionListener actionListener) {
        super(context);
        this.adapter = adapter;
        this.actionListener = actionListener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {

        FastUploadViewHolder viewHolder = new FastUploadViewHolder(parent, adapter);
        viewHolder.setActionListener(actionListener);
        return viewHolder;
    }

}
