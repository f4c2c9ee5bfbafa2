/*
 * Assigns the given WallpaperPathView to WallpaperFragment's mPresenter field directly, with no
 * null check; that field must stay visible in this package for the assignment to compile.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperPathView;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperFragmentInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment.mPresenter")
  public static void injectPresenter(WallpaperFragment instance, WallpaperPathView presenter) {
    instance.mPresenter = presenter;
  }
}
