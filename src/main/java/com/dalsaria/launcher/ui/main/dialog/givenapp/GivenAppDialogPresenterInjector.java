/*
 * Assigns the presenter to a GivenAppDialog's package-visible presenter field. This is the
 * member-injection step Dagger performs for the dialog's @Inject field.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class GivenAppDialogPresenterInjector {
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog.mPresenter")
    public static void injectPresenter(GivenAppDialog instance,
            GivenAppContract.GivenAppPresenter presenter) {
        instance.presenter = presenter;
    }
}
