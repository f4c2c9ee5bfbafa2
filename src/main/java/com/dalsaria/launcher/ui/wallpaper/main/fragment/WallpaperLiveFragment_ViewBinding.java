/*
 * Butter Knife binding for WallpaperLiveFragment: the constructor sets recyclerView and unbind
 * sets it back to null; a second unbind throws.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class WallpaperLiveFragment_ViewBinding implements Unbinder {
    private WallpaperLiveFragment target;

    @UiThread
    public WallpaperLiveFragment_ViewBinding(WallpaperLiveFragment target, View source) {
        this.target = target;

        // Throws if the recyclerView id is missing or not a FitVerticalRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FitVerticalRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperLiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
