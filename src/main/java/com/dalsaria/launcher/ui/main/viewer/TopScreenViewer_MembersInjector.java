/*
 * Assigns the presenter field of TopScreenViewer directly; that field must be package-private.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class TopScreenViewer_MembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.TopScreenViewer.presenter")
  public static void injectPresenter(
      TopScreenViewer instance,
      TopScreenContract.TopScreenPresenterContract presenter) {
    instance.presenter = presenter;
  }
}
