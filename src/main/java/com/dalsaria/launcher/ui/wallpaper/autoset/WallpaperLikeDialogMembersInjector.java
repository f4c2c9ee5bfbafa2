/*
 * Assigns the dialog's package-private presenter field directly. show() and item clicks call into
 * it, so it must be set before either.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperLikeDialogMembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeDialog.mPresenter")
  public static void injectPresenter(
      WallpaperLikeDialog instance, WallpaperLikeContract.WallpaperLikeContractPresenter presenter) {
    instance.presenter = presenter;
  }
}
