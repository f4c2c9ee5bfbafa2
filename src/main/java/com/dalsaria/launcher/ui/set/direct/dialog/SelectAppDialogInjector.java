/*
 * Sets the dialog's package-visible presenter field directly to the supplied instance, so that
 * field must stay accessible from this package.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class SelectAppDialogInjector {
  @InjectedFieldSignature("com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog.presenter")
  public static void injectPresenter(SelectAppDialog instance, SelectAppPresenter presenter) {
    instance.presenter = presenter;
  }
}
