/*
 * Pairs the auto-set screen's view type, which adds nothing to BaseView, with the presenter calls
 * the activity makes: reading, changing and applying the auto-change setting.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.mvparchitecture.viewer.BaseView;

public interface WallpaperAutoSetContract {
    interface WallpaperAutoSetContractView extends BaseView {

    }

    interface WallpaperAutoSetContractPresenter extends com.dalsaria.mvparchitecture.presenter.Presenter {

        void setAutoSetOn(Boolean on);

        boolean canToggleAutoSet(Boolean on);

        boolean isAutoSetOn();
    }
}
