/*
 * Static helpers, one per field, that assign each injected field of WallpaperSettingInteractorImpl
 * on a given instance. Each helper writes its argument straight into the package-private field,
 * with no check, so a null is stored as given. Sharing the package is what lets these helpers
 * reach the fields without accessors. The @InjectedFieldSignature strings name the fields as they
 * stand and are not read by the method bodies.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.storage.PathProvider;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Final, with only static methods, so it keeps no state. The calls may come in any order because
 * each one touches a single field.
 */
@DaggerGenerated
public final class WallpaperSettingMembersInjector {

    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.xRequestCreator")
    public static void injectRequestCreator(WallpaperSettingInteractorImpl instance, RequestClientFactory requestCreator) {
        instance.requestCreator = requestCreator;
    }

    /**
     * cacheInteractor serves every preference read in the interactor, so it must be set before
     * loadWallpaperBySwitch, loadCurrentWallpaper, loadWallpaperState or isLiveWallpaperSet runs.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.mCacheInteractor")
    public static void injectCacheInteractor(WallpaperSettingInteractorImpl instance, SystemInteractor cacheInteractor) {
        instance.cacheInteractor = cacheInteractor;
    }

    /**
     * wallpaperTitleBeanDao backs the title cache, getLocalTitles, updateWallpaperTitle and the
     * category lookup in the network source.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.mWallpaperTitleBeanDao")
    public static void injectWallpaperTitleBeanDao(WallpaperSettingInteractorImpl instance, WallpaperTitleDao wallpaperTitleBeanDao) {
        instance.wallpaperTitleBeanDao = wallpaperTitleBeanDao;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.mWallpaperOperationBeanDao")
    public static void injectWallpaperOperationBeanDao(WallpaperSettingInteractorImpl instance, WallpaperOperationDao wallpaperOperationBeanDao) {
        instance.wallpaperOperationBeanDao = wallpaperOperationBeanDao;
    }

    /**
     * wallpaperBeanDao backs saveWallpapers and both random picks, findOperated and
     * findRandomByCategory.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.mWallpaperBeanDao")
    public static void injectWallpaperBeanDao(WallpaperSettingInteractorImpl instance, WallpaperDao wallpaperBeanDao) {
        instance.wallpaperBeanDao = wallpaperBeanDao;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.setInteractor")
    public static void injectSetInteractor(WallpaperSettingInteractorImpl instance, SettingInteractor setInteractor) {
        instance.setInteractor = setInteractor;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.fileAccessor")
    public static void injectFileAccessor(WallpaperSettingInteractorImpl instance, PathProvider fileAccessor) {
        instance.fileAccessor = fileAccessor;
    }

    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.httpInteractor")
    public static void injectHttpInteractor(WallpaperSettingInteractorImpl instance, ServerInteractor httpInteractor) {
        instance.httpInteractor = httpInteractor;
    }

    /**
     * gsonDecorator is needed by every live cache file and by the current-wallpaper preference
     * values.
     */
    @InjectedFieldSignature("com.dalsaria.launcher.bll.interactor.impl.business.WallpaperSettingInteractorImpl.gsonDecorator")
    public static void injectGsonDecorator(WallpaperSettingInteractorImpl instance, Gson gsonDecorator) {
        instance.gsonDecorator = gsonDecorator;
    }
}
