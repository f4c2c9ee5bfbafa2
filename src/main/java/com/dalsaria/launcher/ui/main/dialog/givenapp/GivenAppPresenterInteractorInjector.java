/*
 * Sets the SettingInteractor on a GivenAppPresenterImpl's interactor field. This is the
 * field-injection step for that presenter's @Inject member.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class GivenAppPresenterInteractorInjector {
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialogPresenter.setInteractor")
    public static void injectInteractor(GivenAppPresenterImpl instance, SettingInteractor interactor) {
        instance.interactor = interactor;
    }
}
