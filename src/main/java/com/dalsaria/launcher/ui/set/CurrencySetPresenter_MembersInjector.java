/*
 * Writes the three interactors into a CurrencySetPresenter's package-visible fields, one static
 * method per field; each method only assigns, so calling one twice keeps the last value.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class CurrencySetPresenter_MembersInjector {
    /**
     * Method names drop the field's m prefix, while the signature string keeps the exact field
     * name.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.set.CurrencySetPresenter.mGlobalInteractor")
    public static void injectGlobalInteractor(CurrencySetPresenter presenter, PreferenceInteractor globalInteractor) {
        presenter.mGlobalInteractor = globalInteractor;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.ui.set.CurrencySetPresenter.mCacheInteractor")
    public static void injectCacheInteractor(CurrencySetPresenter presenter, SystemInteractor cacheInteractor) {
        presenter.mCacheInteractor = cacheInteractor;
    }

    /**
     * Sets the interactor that every presenter method delegates to.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.set.CurrencySetPresenter.setInteractor")
    public static void injectSetInteractor(CurrencySetPresenter presenter, SettingInteractor setInteractor) {
        presenter.setInteractor = setInteractor;
    }
}
