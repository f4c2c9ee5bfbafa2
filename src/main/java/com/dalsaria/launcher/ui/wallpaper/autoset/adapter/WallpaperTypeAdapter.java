/*
 * Adapts a paged list of wallpaper titles for a RecyclerView. Each row is a
 * WallpaperTypeViewHolder that reads its own page back from this adapter and reports clicks to the
 * listener given at construction.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.adapter.PagedAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.wallpaper.autoset.holder.WallpaperTypeViewHolder;

public class WallpaperTypeAdapter extends PagedAdapter<WallpaperTitleBean> {

    private BaseViewHolder.ItemClickListener clickListener;

    public WallpaperTypeAdapter(BaseViewHolder.ItemClickListener clickListener) {
        super(4);
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        WallpaperTypeViewHolder wallpaperTypeViewHolder = new WallpaperTypeViewHolder(this, parent);
        // Every holder gets the same listener, so clicks from any row reach one place.
        wallpaperTypeViewHolder.setListener(clickListener);
        return wallpaperTypeViewHolder;
    }
}
