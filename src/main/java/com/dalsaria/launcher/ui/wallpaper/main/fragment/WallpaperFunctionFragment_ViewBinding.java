package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class WallpaperFunctionFragment_ViewBinding implements Unbinder {
    private WallpaperFunctionFragment target;

    @UiThread
    public WallpaperFunctionFragment_ViewBinding(WallpaperFunctionFragment target, View source) {
        this.target = target;

        // The recyclerView id is required; if the view is missing from source, binding throws
        // right away.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FitVerticalRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WallpaperFunctionFragment target = this.target;
        // Unbind may run only once; a second call throws. Clearing target drops the fragment's
        // reference to the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
