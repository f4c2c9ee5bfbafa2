/*
 * Injects PreviewWallpaperPresenter's three collaborators (the preference store, the local
 * wallpaper store and the wallpaper repository) by writing its package-visible fields directly,
 * with one static method per field. Each method only stores the given reference, so whatever is
 * passed in is stored as it is; the annotation strings are metadata and do not choose the field
 * that is written.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class PreviewWallpaperPresenterInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperPresenter.globalInteractor")
  public static void injectGlobalInteractor(PreviewWallpaperPresenter instance,
      PreferenceInteractor globalInteractor) {
    instance.globalInteractor = globalInteractor;
  }

  /**
   * Writes the interactor field that the presenter uses for the saved-wallpaper count, add, remove
   * and lookup.
   */
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperPresenter.mInteractor")
  public static void injectInteractor(PreviewWallpaperPresenter instance,
      WallpaperLocalStore interactor) {
    instance.interactor = interactor;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperPresenter.mSettingInteractor")
  public static void injectSettingInteractor(PreviewWallpaperPresenter instance,
      WallpaperRepository settingInteractor) {
    instance.settingInteractor = settingInteractor;
  }
}
