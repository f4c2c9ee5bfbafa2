/*
 * Assigns the presenter field of SecondScreenViewer directly; that field must be package-private.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SecondScreenViewer_MembersInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer.presenter")
  public static void injectPresenter(
      SecondScreenViewer instance, ItemListContract.ItemListPresenter presenter) {
    instance.presenter = presenter;
  }
}
