package com.dalsaria.launcher.ui.wallpaper.main.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * The wallpaper categories down the side of the wallpaper screen. Focusing a title selects it
 * (the item listener and the watched selection hear it); a long press reports a long click.
 */
public class WallpaperTitleAdapter extends BaseListAdapter<WallpaperTitleBean> implements WallpaperPresenter {
    private final BaseViewHolder.ItemClickListener itemListener;
    private BaseListAdapter.OnItemClickListener clickListener;

    public WallpaperTitleAdapter(BaseViewHolder.ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void setClickListener(BaseListAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(parent);
    }

    class TitleHolder extends BaseViewHolder {
        TitleHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_wallpaper_title);
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    select();
                }
            });
            itemView.setOnClickListener(v -> select());
            itemView.setOnLongClickListener(v -> itemListener.onItemLongClick(getSeizePosition().getSourcePosition()));
        }

        private void select() {
            int position = getSeizePosition().getSourcePosition();
            itemListener.onItemChildClick(itemView, position);
            if (clickListener != null) {
                clickListener.onItemClick(itemView, position);
            }
        }

        @Override
        public void bind(BaseViewHolder holder, SeizePosition position) {
            ((TextView) itemView).setText(getItem(position.getSourcePosition()).getTitle());
        }
    }
}
