/*
 * Assigns WallpaperAutoSetPresenter's two package-private @Inject fields directly, each helper
 * overwriting one field with the given instance. The presenter needs both set before setAutoSetOn,
 * canToggleAutoSet or isAutoSetOn runs.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperAutoSetPresenterMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenter.mWallpaperSettingInteractor")
  public static void injectWallpaperSettingInteractor(
      WallpaperAutoSetPresenter instance,
      WallpaperRepository wallpaperSettingInteractor) {
    instance.wallpaperSettingInteractor = wallpaperSettingInteractor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenter.setInteractor")
  public static void injectSetInteractor(
      WallpaperAutoSetPresenter instance, SettingInteractor setInteractor) {
    instance.setInteractor = setInteractor;
  }
}
