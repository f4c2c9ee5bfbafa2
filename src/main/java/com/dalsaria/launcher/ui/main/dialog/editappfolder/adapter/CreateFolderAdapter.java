/*
 * Hands out view holders for the create-folder rows of a SeizeRecyclerView list. Each holder it
 * makes reads row data from the one shared FilteringAdapter of FolderInfo. Each holder also gets
 * the click listener that was passed to the constructor.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

/**
 * 创建空文件夹弹窗适配器
 */

public class CreateFolderAdapter extends ViewHolderOwner {
    /**
     * 数据集合
     */
    private FilteringAdapter<FolderInfo> adapter;
    /**
     * 点击事件监听
     */
    private CreateFolderViewHolder.CreateFolderClickListener clickListener;

    public CreateFolderAdapter(Context context, FilteringAdapter<FolderInfo> adapter, CreateFolderViewHolder.CreateFolderClickListener clickListener) {
        super(context);
        this.adapter = adapter;
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // The listener is attached right after construction. If it is null, the holder's click
        // handler skips the callback and clicks do nothing.
        CreateFolderViewHolder viewHolder =  new CreateFolderViewHolder(parent, adapter);
        viewHolder.setClickListener(clickListener);
        return viewHolder;
    }
}
