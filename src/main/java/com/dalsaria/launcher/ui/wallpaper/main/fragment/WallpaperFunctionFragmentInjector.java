/*
 * Writes the given WallpaperListView straight into WallpaperFunctionFragment's presenter field,
 * replacing any earlier value and accepting null; it must run before the fragment reads that
 * field.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperListView;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperFunctionFragmentInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragment.presenter")
  public static void injectPresenter(WallpaperFunctionFragment instance, WallpaperListView presenter) {
    instance.presenter = presenter;
  }
}
