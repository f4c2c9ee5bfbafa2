/*
 * Wraps a WallpaperLive.LiveSet with a public selected flag that starts false; isSelect reads it,
 * and changes go through the field itself.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.vm.BaseViewModel;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;

public class WallpaperLiveSetVm extends BaseViewModel<WallpaperLive.LiveSet> {
    public boolean selected = false;

    public WallpaperLiveSetVm(@NonNull WallpaperLive.LiveSet innerBean) {
        super(innerBean);
    }

    public boolean isSelect() {
        return selected;
    }
}
