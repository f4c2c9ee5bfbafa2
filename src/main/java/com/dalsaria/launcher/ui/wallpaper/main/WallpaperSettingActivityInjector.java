/*
 * Assigns the given presenter to the activity's package-visible mPresenter field, which this class
 * can reach only because both share a package.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperSettingActivityInjector {
    @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity.mPresenter")
    public static void injectPresenter(WallpaperSettingActivity instance, WallpaperContract.WallpaperPresenter presenter) {
        instance.mPresenter = presenter;
    }
}
