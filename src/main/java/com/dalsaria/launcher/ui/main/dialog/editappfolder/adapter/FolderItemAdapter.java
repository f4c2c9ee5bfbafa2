/*
 * Hands out view holders for the move-to-folder rows of a SeizeRecyclerView list. Each holder
 * shares one FilteringAdapter of FolderInfo and gets the click listener that was passed to the
 * constructor.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

/**
 * 移动到文件夹弹窗适配器
 */

public class FolderItemAdapter extends ViewHolderOwner {
    /**
     * 数据集合
     */
    private FilteringAdapter<FolderInfo> adapter;
    /**
     * 点击事件监听
     */
    private FolderItemViewHolder.FolderItemClickListener clickListener;

    public FolderItemAdapter(Context context, FilteringAdapter<FolderInfo> adapter, FolderItemViewHolder.FolderItemClickListener clickListener) {
        super(context);
        this.adapter = adapter;
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // The listener is attached after construction. If it is null, clicks on the holder do
        // nothing.
        FolderItemViewHolder viewHolder =  new FolderItemViewHolder(parent, adapter);
        viewHolder.setClickListener(clickListener);
        return viewHolder;
    }
}
