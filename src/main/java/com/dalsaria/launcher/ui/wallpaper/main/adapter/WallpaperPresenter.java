package com.dalsaria.launcher.ui.wallpaper.main.adapter;

import com.dalsaria.launcher.ui.base.adapter.BaseListAdapter;

/**
 * A list whose selections can be watched (WallpaperObservables): the listener hears the position
 * of each item the user selects.
 */
public interface WallpaperPresenter {
    void setClickListener(BaseListAdapter.OnItemClickListener listener);
}
