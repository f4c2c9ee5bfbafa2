/*
 * Wraps a WallpaperBean with a selected flag that starts false; callers read it through isSelect
 * or the public field and change it through setSelect or the field directly.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.vm.BaseViewModel;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

public class WallpaperBeanVm extends BaseViewModel<WallpaperBean> {
    public boolean selected = false;

    public WallpaperBeanVm(@NonNull WallpaperBean innerBean) {
        super(innerBean);
    }

    public boolean isSelect() {
        return selected;
    }

    public void setSelect(boolean select) {
        this.selected = select;
    }
}
