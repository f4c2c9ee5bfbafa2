/*
 * Binds the launcher's interactor and gateway interfaces to concrete implementations. Each
 * provider method constructs a new object with no arguments and no scope, so every injection gets
 * its own instance. Dagger matches these methods by return type only, so the method names do not
 * decide what they provide.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.BeautifulIconGateway;
import com.dalsaria.launcher.bll.interactor.gateway.FolderGateway;
import com.dalsaria.launcher.bll.interactor.gateway.RecommendAppGateway;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.bll.interactor.gateway.ShortcutGateway;
import com.dalsaria.launcher.bll.interactor.gateway.TabMenuInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperLocalStore;
import com.dalsaria.launcher.bll.interactor.gateway.WallpaperRepository;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppModelInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.AppListInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.FirstScreenInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.SiteEditInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.TabMenuInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.TvNecessaryInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperCollectionInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperSettingInteractorImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class InteractorModule {
    @Provides
    RecommendAppInteractor provideTaskInteractor() {
        return new RecommendAppModelInteractorImpl();
    }

    /**
     * Provides ShortcutGateway, backed by FirstScreenInteractorImpl; the method name mentions
     * wallpaper, but only the return type ShortcutGateway matters to injection.
     */
    @Provides
    ShortcutGateway provideWallpaperInteractor() {
        return new FirstScreenInteractorImpl();

    }

    @Provides
    BeautifulIconGateway provideIconInteractor() {
        return new AppListInteractorImpl();
    }

    /**
     * Binds TabMenuInteractor, which lives in the gateway package, to TabMenuInteractorImpl.
     */
    @Provides
    TabMenuInteractor provideShortcutInteractor() {
        return new TabMenuInteractorImpl();
    }

    @Provides
    FolderGateway provideSearchInteractor() {
        return new SiteEditInteractorImpl();
    }

    /**
     * WallpaperRepository and WallpaperLocalStore are separate bindings backed by different
     * classes: WallpaperSettingInteractorImpl here and WallpaperCollectionInteractorImpl below.
     */
    @Provides
    WallpaperRepository provideThemeInteractor() {
        return new WallpaperSettingInteractorImpl();
    }

    @Provides
    WallpaperLocalStore provideSettingsInteractor() {
        return new WallpaperCollectionInteractorImpl();
    }

    @Provides
    ScreensaverGateway provideNotificationInteractor() {
        return new ScreensaverInteractorImpl();
    }

    /**
     * RecommendAppGateway is backed by TvNecessaryInteractorImpl, which is separate from the
     * RecommendAppInteractor binding above.
     */
    @Provides
    RecommendAppGateway provideStatisticsInteractor() {
        return new TvNecessaryInteractorImpl();
    }
}
