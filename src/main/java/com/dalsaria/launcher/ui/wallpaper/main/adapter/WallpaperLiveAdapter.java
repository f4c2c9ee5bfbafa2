package com.dalsaria.launcher.ui.wallpaper.main.adapter;

import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitWallpaperItemView;
import com.dalsaria.launcher.ui.base.adapter.PagedAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperLiveSetVm;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;

/**
 * Live wallpaper sets in rows of four tiles, each showing its download state.
 */
public class WallpaperLiveAdapter extends PagedAdapter<WallpaperLiveSetVm> {
    private final BaseViewHolder.ItemClickListener listener;

    public WallpaperLiveAdapter(BaseViewHolder.ItemClickListener listener) {
        super(4);
        this.listener = listener;
    }

    public int getColumnCount() {
        return getPageSize();
    }

    @Override
    public RecyclerViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperAdapter.RowHolder(parent, new WallpaperAdapter.RowBinder() {
            @Override
            public int getItemCount() {
                return getList().size();
            }

            @Override
            public void bindItem(FitWallpaperItemView view, int position) {
                WallpaperLiveSetVm vm = getList().get(position);
                view.bindLiveSet(position, vm.getModel());
                view.setSelectState(vm.isSelect());
            }
        }, getColumnCount(), listener);
    }
}
