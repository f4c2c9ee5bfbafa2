/*
 * Static helpers that store each dependency of an AutoWallpaperPresenter straight into one of its
 * fields, one method per field. Because they assign directly, the target fields must stay
 * non-private and reachable from this package.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class AutoWallpaperPresenterInjector {
    /**
     * Fills wallpaperInteractor, which loadWallpaperCache, refreshWallpaper and
     * isWallpaperAvailable all use.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.AutoWallpaperPresenter.mWallpaperInteractor")
    public static void injectWallpaperInteractor(
            AutoWallpaperPresenter instance, WallpaperRepository wallpaperInteractor) {
        instance.wallpaperInteractor = wallpaperInteractor;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.AutoWallpaperPresenter.mCacheInteractor")
    public static void injectCacheInteractor(
            AutoWallpaperPresenter instance, SystemInteractor cacheInteractor) {
        instance.cacheInteractor = cacheInteractor;
    }

    /**
     * Fills setInteractor, which startRefreshTimer reads to decide whether a timer starts at all.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.AutoWallpaperPresenter.setInteractor")
    public static void injectSetInteractor(
            AutoWallpaperPresenter instance, SettingInteractor setInteractor) {
        instance.setInteractor = setInteractor;
    }

    /**
     * Fills globalInteractor, which stores the wallpaper update timestamp.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.AutoWallpaperPresenter.globalInteractor")
    public static void injectGlobalInteractor(
            AutoWallpaperPresenter instance, PreferenceInteractor globalInteractor) {
        instance.globalInteractor = globalInteractor;
    }
}
