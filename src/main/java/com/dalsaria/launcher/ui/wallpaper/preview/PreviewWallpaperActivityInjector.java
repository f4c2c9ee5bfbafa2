package com.dalsaria.launcher.ui.wallpaper.preview;

import com.google.gson.f;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Dagger calls these static setters to fill the activity's fields. Each one assigns directly, so
 * the fields must stay non-private.
 */
@DaggerGenerated
public final class PreviewWallpaperActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity.mPresenter")
  public static void injectMPresenter(PreviewWallpaperActivity instance,
      WallpaperPreviewContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity.gsonDecorator")
  public static void injectGsonDecorator(PreviewWallpaperActivity instance, f gsonDecorator) {
    instance.gsonDecorator = gsonDecorator;
  }
}
