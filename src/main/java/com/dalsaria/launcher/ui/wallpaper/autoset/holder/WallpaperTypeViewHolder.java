/*
 * Binds one row of the type grid, where the row's children are slots for the entries of one
 * adapter page. Clicking a slot toggles its entry's selection string. The click also stores the
 * entry's flat list index in the adapter's tags under key 10000002. Later binds use that stored
 * index to request focus on the matching slot and then clear the tags, so focus returns to the
 * clicked entry after the row is rebound.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitSelectTypeView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.wallpaper.autoset.adapter.WallpaperTypeAdapter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

public class WallpaperTypeViewHolder extends BaseViewHolder {

    private WallpaperTypeAdapter adapter;

    public WallpaperTypeViewHolder(WallpaperTypeAdapter adapter, ViewGroup parent) {
        super(parent, R.layout.adapter_auto_setting_type);
        this.adapter = adapter;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, SeizePosition position) {
        //默认全部隐藏
        for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
            ((ViewGroup) itemView).getChildAt(i).setVisibility(View.INVISIBLE);
        }
        // All slots were hidden just above, so a short last page leaves its unused slots
        // invisible. This page's entries then fill the slots starting from index 0.
        List<WallpaperTitleBean> list = adapter.getPage(getSeizePosition().getSourcePosition());
        for (int i = 0; i < list.size(); i++) {
            WallpaperTitleBean title = list.get(i);
            FitSelectTypeView fitSelectTypeView = (FitSelectTypeView) ((ViewGroup) itemView).getChildAt(i);
            int k = i;
            fitSelectTypeView.setItem(position.getSourcePosition(), title);
            fitSelectTypeView.setClickCallback(new XFunc1<View>() {
                @Override
                public void call(View view) {
                    // Toggles between the two selection strings. Any other value, including null,
                    // becomes the open one.
                    if (TextUtils.equals(title.getIsSelect(), "sp_iv_switch_open")) {
                        title.setIsSelect("sp_iv_switch_off");
                    } else {
                        title.setIsSelect("sp_iv_switch_open");
                    }
                    if (listener != null) {
                        // The flat index is page times page size plus slot. With a page size of 4,
                        // slot 2 of page 1 gives 1*4+2 = 6.
                        listener.onItemChildClick(view, getSeizePosition().getSourcePosition() * adapter.getPageSize() + k);
                    }
                    adapter.getTags().put(10000002,
                            getSeizePosition().getSourcePosition() * adapter.getPageSize() + k);
                }
            });

            fitSelectTypeView.setFocusable(true);
            fitSelectTypeView.setVisibility(View.VISIBLE);
            //焦点设置
            int index = (int) adapter.getTags().get(10000002, -1);
            if (index != -1) {
                int page = getSeizePosition().getSourcePosition() * adapter.getPageSize();
                // A stored index past the end of the list, for example after items were removed,
                // falls back to focusing the last entry.
                if (index > adapter.getList().size() - 1) {
                    if (page + i == adapter.getList().size() - 1) {
                        fitSelectTypeView.requestFocus();
                        adapter.getTags().clear();
                    }
                } else if (index == adapter.getList().size() - 1 && page + i == index) {
                    fitSelectTypeView.requestFocus();
                    adapter.getTags().clear();
                } else if (page + i == index) {
                    fitSelectTypeView.requestFocus();
                    adapter.getTags().clear();
                }
            }
        }
    }
}
