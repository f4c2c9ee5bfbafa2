/*
 * Copies a presenter and a Gson instance into PreviewWallpaperActivity's fields, with one static
 * method per field; each method stores the given reference directly, and the annotation strings
 * record which field it targets.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class PreviewWallpaperActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity.presenter")
  public static void injectMPresenter(PreviewWallpaperActivity instance,
      WallpaperPreviewContract.Presenter mPresenter) {
    instance.presenter = mPresenter;
  }

  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity.gson")
  public static void injectGsonDecorator(PreviewWallpaperActivity instance, Gson gsonDecorator) {
    instance.gson = gsonDecorator;
  }
}
