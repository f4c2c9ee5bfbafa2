/*
 * Callbacks an index screen implements to receive theme data, theme app data, per-item theme
 * bitmap results built by IndexActivityPresenter, and two open-state reports that each carry a
 * package name and an image URL.
 */
package com.dalsaria.tvlauncher.mvp.view;

import com.dalsaria.tvlauncher.bean.BaseBean;
import com.dalsaria.tvlauncher.bean.Theme;
import com.dalsaria.tvlauncher.mvp.presenter.IndexActivityPresenter;

import java.util.ArrayList;

public interface ActivityIndexView extends BaseView {
    void onGetThemeResult(BaseBean<Theme> data);

    void onGetThemeAppsResult(BaseBean<Theme> data);

    void onGetThemeBitmaps(ArrayList<IndexActivityPresenter.ThemeItemResult> data);

    void onGetLeftHaquIsOpen(boolean isOpen, String packageName, String imageUrl);

    void onGetHaquIsOpen(boolean isOpen, String packageName, String imageUrl);
}
