package com.dalsaria.launcher.ui.wallpaper.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitWallpaperItemView;
import com.dalsaria.launcher.ui.base.adapter.PagedAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * Wallpapers in rows of four tiles (one adapter item per row). A click on a tile reports its
 * position; the menu key reports it as focused. In edit mode the selected ones are marked.
 */
public class WallpaperAdapter extends PagedAdapter<WallpaperBeanVm> {
    private final BaseViewHolder.ItemClickListener listener;
    private boolean editMode;

    public WallpaperAdapter(BaseViewHolder.ItemClickListener listener) {
        super(4);
        this.listener = listener;
    }

    public int getColumnCount() {
        return getPageSize();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public RecyclerViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent, new RowBinder() {
            @Override
            public int getItemCount() {
                return getList().size();
            }

            @Override
            public void bindItem(FitWallpaperItemView view, int position) {
                WallpaperBeanVm vm = getList().get(position);
                view.bindWallpaper(position, vm.getModel());
                view.setSelectState(editMode && vm.isSelect());
            }
        }, getColumnCount(), listener);
    }

    /**
     * What a row asks of its adapter: how many items there are, and to show one on a tile.
     */
    interface RowBinder {
        int getItemCount();

        void bindItem(FitWallpaperItemView view, int position);
    }

    /**
     * One row: its tiles are the row's children, in order.
     */
    static class RowHolder extends BaseViewHolder {
        private final RowBinder binder;
        private final int columns;

        RowHolder(ViewGroup parent, RowBinder binder, int columns, ItemClickListener listener) {
            super(parent, R.layout.adapter_wallpaper_row);
            this.binder = binder;
            this.columns = columns;
            setListener(listener);
        }

        @Override
        public void bind(BaseViewHolder holder, SeizePosition seizePosition) {
            ViewGroup row = (ViewGroup) itemView;
            for (int i = 0; i < row.getChildCount(); i++) {
                FitWallpaperItemView tile = (FitWallpaperItemView) row.getChildAt(i);
                final int position = seizePosition.getSourcePosition() * columns + i;
                if (i >= columns || position >= binder.getItemCount()) {
                    tile.setVisibility(View.INVISIBLE);
                    continue;
                }
                tile.setVisibility(View.VISIBLE);
                binder.bindItem(tile, position);
                tile.setOnItemClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                });
                tile.setOnMenuListener(v -> {
                    if (listener != null) {
                        listener.onItemFocused(position);
                    }
                });
            }
        }
    }
}
