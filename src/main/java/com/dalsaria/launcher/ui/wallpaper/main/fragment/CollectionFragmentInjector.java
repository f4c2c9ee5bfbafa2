/*
 * Dagger member injector for CollectionFragment: injectPresenter stores the given
 * WallpaperItemView, such as a WallpaperLivePresenter, in the fragment's presenter field.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class CollectionFragmentInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment.presenter")
  public static void injectPresenter(CollectionFragment instance, WallpaperContract.WallpaperItemView mPresenter) {
    instance.presenter = mPresenter;
  }
}
