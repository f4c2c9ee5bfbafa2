package com.dalsaria.launcher.ui.necessary;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class TvNecessaryActivityInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.necessary.TvNecessaryActivity.presenter")
  public static void injectPresenter(TvNecessaryActivity instance, NecessaryContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
