/*
 * Static helpers that store each dependency of a FirstScreenPresenter directly in one of its
 * fields. Several method names differ from the field they fill, so go by the assignment. For
 * example, injectGlobalInteractor fills preferenceInteractor and injectTabMenuInteractor fills
 * shortcutIndexInteractor. Direct assignment means every target field must stay non-private and
 * reachable from this package.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.BeautifulIconGateway;
import com.dalsaria.launcher.bll.interactor.gateway.ShortcutGateway;
import com.dalsaria.launcher.bll.interactor.gateway.TabMenuInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FirstScreenPresenterInjector {
    /**
     * The ShortcutGateway goes into shortcutInteractor; renaming either side means updating this
     * assignment.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.firstScreenInteractor")
    public static void injectFirstScreenInteractor(
            FirstScreenPresenter instance, ShortcutGateway shortcutInteractor) {
        instance.shortcutInteractor = shortcutInteractor;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.folderInteractor")
    public static void injectFolderInteractor(
            FirstScreenPresenter instance, FolderInteractor folderInteractor) {
        instance.folderInteractor = folderInteractor;
    }

    /**
     * The PreferenceInteractor goes into preferenceInteractor.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.globalInteractor")
    public static void injectGlobalInteractor(
            FirstScreenPresenter instance, PreferenceInteractor preferenceInteractor) {
        instance.preferenceInteractor = preferenceInteractor;
    }

    /**
     * The SystemInteractor goes into configInteractor, not a field named after the method.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.cacheInteractor")
    public static void injectCacheInteractor(
            FirstScreenPresenter instance, SystemInteractor configInteractor) {
        instance.configInteractor = configInteractor;
    }

    /**
     * The RecommendListInteractor goes into recommendInteractor.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.operationRecommendationAppInteractor")
    public static void injectOperationInteractor(
            FirstScreenPresenter instance, RecommendListInteractor recommendInteractor) {
        instance.recommendInteractor = recommendInteractor;
    }

    /**
     * The WallpaperRepository goes into wallpaperInteractor.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.mWallpaperInteractor")
    public static void injectWallpaperInteractor(
            FirstScreenPresenter instance, WallpaperRepository wallpaperInteractor) {
        instance.wallpaperInteractor = wallpaperInteractor;
    }

    /**
     * The SettingInteractor goes into settingInteractor.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.setInteractor")
    public static void injectSetInteractor(
            FirstScreenPresenter instance, SettingInteractor settingInteractor) {
        instance.settingInteractor = settingInteractor;
    }

    /**
     * The AppInfoInteractor goes into appInfoInteractor, one of the few helpers whose method name
     * matches its field.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.appInfoInteractor")
    public static void injectAppInfoInteractor(
            FirstScreenPresenter instance, AppInfoInteractor appInfoInteractor) {
        instance.appInfoInteractor = appInfoInteractor;
    }

    /**
     * The BeautifulIconGateway goes into beautifulIconInteractor, whatever the method name
     * suggests.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.secondScreenInteractor")
    public static void injectSecondScreenInteractor(
            FirstScreenPresenter instance, BeautifulIconGateway beautifulIconInteractor) {
        instance.beautifulIconInteractor = beautifulIconInteractor;
    }

    /**
     * The TabMenuInteractor goes into shortcutIndexInteractor.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter.tabMenuInteractor")
    public static void injectTabMenuInteractor(
            FirstScreenPresenter instance, TabMenuInteractor tabMenuInteractor) {
        instance.shortcutIndexInteractor = tabMenuInteractor;
    }
}
