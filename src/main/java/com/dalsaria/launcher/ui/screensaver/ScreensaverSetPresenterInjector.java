/*
 * Dagger-generated member injector with one static method per @Inject field of
 * ScreensaverSetPresenterImpl. Each method writes the given interactor straight into the matching
 * field. Those fields are package-visible, so code in this package can assign them directly.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class ScreensaverSetPresenterInjector {
    /**
     * Fills globalInteractor with the PreferenceInteractor.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenter.mGlobalInteractor")
    public static void injectGlobalInteractor(ScreensaverSetPresenterImpl screensaverSetPresenter, PreferenceInteractor preferenceInteractor) {
        screensaverSetPresenter.globalInteractor = preferenceInteractor;
    }

    /**
     * Fills cacheInteractor with the SystemInteractor.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenter.mCacheInteractor")
    public static void injectCacheInteractor(ScreensaverSetPresenterImpl screensaverSetPresenter, SystemInteractor systemInteractor) {
        screensaverSetPresenter.cacheInteractor = systemInteractor;
    }

    /**
     * Fills setInteractor, the interactor the presenter calls for every screensaver setting.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenter.setInteractor")
    public static void injectSetInteractor(ScreensaverSetPresenterImpl screensaverSetPresenter, SettingInteractor settingInteractor) {
        screensaverSetPresenter.setInteractor = settingInteractor;
    }
}
