/*
 * Writes the server and preference interactors into an AboutPresenter's fields, one static method
 * each, which is why those fields are not private.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class AboutPresenter_MembersInjector {
    /**
     * Sets the preference store that loadConfig reads as its fallback cache and that saveConfig
     * writes to.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.set.AboutPresenter.globalPreferenceDao")
    public static void injectGlobalPreferenceDao(AboutPresenter presenter, PreferenceInteractor globalPreferenceDao) {
        presenter.globalPreferenceDao = globalPreferenceDao;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.ui.set.AboutPresenter.httpInteractor")
    public static void injectHttpInteractor(AboutPresenter presenter, ServerInteractor httpInteractor) {
        presenter.httpInteractor = httpInteractor;
    }
}
