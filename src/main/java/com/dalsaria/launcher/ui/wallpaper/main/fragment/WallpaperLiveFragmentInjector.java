/*
 * Puts the given WallpaperPathCallback into WallpaperLiveFragment's presenter field as is; a
 * second call overwrites the first, and null is stored without complaint.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperPathCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperLiveFragmentInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLiveFragment.presenter")
  public static void injectPresenter(WallpaperLiveFragment instance,
      WallpaperPathCallback presenter) {
    instance.presenter = presenter;
  }
}
