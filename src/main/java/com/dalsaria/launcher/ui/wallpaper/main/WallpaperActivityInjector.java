package com.dalsaria.launcher.ui.wallpaper.main;

import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class WallpaperActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingPresenter.operationInteractor")
  public static void injectOperationInteractor(WallpaperSettingPresenter instance, WallpaperRepository operationInteractor) {
    instance.operationInteractor = operationInteractor;
  }
}
