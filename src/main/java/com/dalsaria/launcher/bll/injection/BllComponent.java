package com.dalsaria.launcher.bll.injection;

import com.dalsaria.launcher.bll.di.AppModule;
import com.dalsaria.launcher.bll.di.DbModule;
import com.dalsaria.launcher.bll.di.FilesCatalogModule;
import com.dalsaria.launcher.bll.di.GsonModule;
import com.dalsaria.launcher.bll.di.HttpModule;
import com.dalsaria.launcher.bll.di.InteractorModule;
import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCache;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoInteractor;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.contract.DefaultInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ConfigGateway;
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.BeautifulIconLocalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.CacheInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.DBAgentInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.DefaultInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadFileInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.HttpInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppModelInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.TimeInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.AppListInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.FirstScreenInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.SiteEditInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.TabMenuInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.TvNecessaryInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperCollectionInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperSettingInteractorImpl;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.storage.PathProvider;
import com.google.gson.Gson;
import dagger.Component;
import javax.inject.Singleton;

/**
 * The business layer's component: the interactors and DAOs, one of each, and the injection of the
 * interactors that build themselves (BllComponentImpl).
 */
@Singleton
@Component(modules = {GsonModule.class, HttpModule.class, DbModule.class, FilesCatalogModule.class, AppModule.class, InteractorModule.class})
public interface BllComponent {
    Gson getGson();

    PreferenceInteractor getPreferenceInteractor();

    ConfigGateway getConfigGateway();

    SystemInteractor getSystemInteractor();

    SettingInteractor getSettingInteractor();

    FolderInteractor getFolderInteractor();

    AppInfoInteractor getAppInfoInteractor();

    FastUploadInteractor getFastUploadInteractor();

    TimestampInteractor getTimestampInteractor();

    ServerInteractor getServerInteractor();

    GlobalPreferenceDao globalPreferenceDao();

    PathProvider getPreferenceStore();

    RecommendListInteractor getRecommendListInteractor();

    void inject(GlobalInteractorImpl globalInteractor);

    void inject(RecommendAppModelInteractorImpl recommendAppModelInteractor);

    void inject(CacheInteractorImpl cacheInteractor);

    void inject(FirstScreenInteractorImpl firstScreenInteractor);

    void inject(TabMenuInteractorImpl tabMenuInteractor);

    void inject(OperationRecommendationAppInteractorImpl operationRecommendationAppInteractorImpl);

    void inject(SiteEditInteractorImpl siteEditInteractor);

    void inject(AppListInteractorImpl appListInteractor);

    void inject(DBAgentInteractorImpl dbAgentInteractor);

    void inject(WallpaperSettingInteractorImpl wallpaperSettingInteractor);

    void inject(WallpaperCollectionInteractorImpl wallpaperCollectionInteractor);

    void inject(ScreensaverInteractorImpl screensaverInteractor);

    void inject(SetInteractorImpl setInteractor);

    void inject(TvNecessaryInteractorImpl tvNecessaryInteractor);

    void inject(DefaultInteractorImpl defaultInteractor);

    void inject(ShortcutInteractorImpl shortcutInteractor);

    void inject(TimeInteractorImpl timeInteractor);

    void inject(HttpInteractorImpl httpInteractor);

    void inject(FolderInteractorImpl folderInteractor);

    void inject(AppInfoInteractorImpl appInfoInteractor);

    void inject(FastUploadFileInteractorImpl fastUploadFileInteractor);

    void inject(GlobalPreferenceCache globalPreferenceCache);

    void inject(BeautifulIconLocalInteractorImpl beautifulIconLocalInteractor);
}
