/*
 * Static factory that hides the concrete observable type; callers get a DefaultValueObservable
 * that emits -1 first and then the clicked wallpaper positions.
 */
package com.dalsaria.launcher.util.observable;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperPresenter;

/**
 * 壁纸的可观察类型工厂
 *
 *
 */
public class WallpaperObservables {

    @CheckResult
    @NonNull
    public static DefaultValueObservable<Integer> createObservable(@NonNull WallpaperPresenter presenter) {
        return new SelectedIndexObservable(presenter);
    }
}
