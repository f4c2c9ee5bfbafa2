/*
 * Static helpers that assign WallpaperAutoSetActivity's three @Inject fields directly. This works
 * because those fields are package-private and this class shares their package. Each method
 * overwrites its field with whatever instance it is given, null included.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperAutoSetActivityMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity.mGlobalInteractor")
  public static void injectGlobalInteractor(
      WallpaperAutoSetActivity instance, PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity.mCacheInteractor")
  public static void injectCacheInteractor(
      WallpaperAutoSetActivity instance, SystemInteractor cacheInteractor) {
    instance.cacheInteractor = cacheInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity.mAutoPresenter")
  public static void injectAutoPresenter(
      WallpaperAutoSetActivity instance, WallpaperAutoSetContract.WallpaperAutoSetContractPresenter autoPresenter) {
    // autoPresenter must be assigned before onCreate calls isAutoSetEnabled or the switch callback
    // fires.
    instance.autoPresenter = autoPresenter;
  }
}
