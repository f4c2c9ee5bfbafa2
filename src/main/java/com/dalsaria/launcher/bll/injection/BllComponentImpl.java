/*
 * Assembles and holds one shared set of business-layer objects: Gson, the HTTP request client, the
 * DAOs, a path provider, preference helpers and interactors. Builder collects up to five module
 * objects and creates a default for each one left unset. The private constructor then runs
 * initialize once, which wraps every factory in a Dagger DoubleCheck provider. After that, each
 * getter returns the cached object of one provider. Each inject overload takes an object the
 * caller already created and hands it to a private helper, which writes provider results into that
 * object's fields through static injector methods. Each provider builds its object on the first
 * get() and returns that same object afterwards, so all injected targets of one component share
 * these instances.
 */
package com.dalsaria.launcher.bll.injection;

import com.dalsaria.launcher.bll.di.AppInfoDaoFactory;
import com.dalsaria.launcher.bll.di.AppInfoInteractorFactory;
import com.dalsaria.launcher.bll.di.AppModule;
import com.dalsaria.launcher.bll.di.BeautifulIconDaoFactory;
import com.dalsaria.launcher.bll.di.BeautifulIconInteractorFactory;
import com.dalsaria.launcher.bll.di.CacheInteractorFactory;
import com.dalsaria.launcher.bll.di.ConfigGatewayFactory;
import com.dalsaria.launcher.bll.di.DbModule;
import com.dalsaria.launcher.bll.di.FastUploadFileDaoFactory;
import com.dalsaria.launcher.bll.di.FastUploadInteractorFactory;
import com.dalsaria.launcher.bll.di.FilesCatalogFactory;
import com.dalsaria.launcher.bll.di.FilesCatalogModule;
import com.dalsaria.launcher.bll.di.FolderDaoFactory;
import com.dalsaria.launcher.bll.di.FolderInteractorFactory;
import com.dalsaria.launcher.bll.di.GlobalPreferenceCacheFactory;
import com.dalsaria.launcher.bll.di.GlobalPreferenceDaoFactory;
import com.dalsaria.launcher.bll.di.GsonFactory;
import com.dalsaria.launcher.bll.di.GsonModule;
import com.dalsaria.launcher.bll.di.HttpClientFactory;
import com.dalsaria.launcher.bll.di.HttpModule;
import com.dalsaria.launcher.bll.di.InteractorModule;
import com.dalsaria.launcher.bll.di.PreferenceInteractorFactory;
import com.dalsaria.launcher.bll.di.RecommendAppDaoFactory;
import com.dalsaria.launcher.bll.di.RecommendAppInteractorFactory;
import com.dalsaria.launcher.bll.di.RecommendListInteractorFactory;
import com.dalsaria.launcher.bll.di.ScreensaverDaoFactory;
import com.dalsaria.launcher.bll.di.ServerInteractorFactory;
import com.dalsaria.launcher.bll.di.SettingInteractorFactory;
import com.dalsaria.launcher.bll.di.SharedPreferencesHelperFactory;
import com.dalsaria.launcher.bll.di.ShortcutDaoFactory;
import com.dalsaria.launcher.bll.di.ShortcutInteractorImplFactory;
import com.dalsaria.launcher.bll.di.SystemInteractorFactory;
import com.dalsaria.launcher.bll.di.TimestampInteractorFactory;
import com.dalsaria.launcher.bll.di.WallpaperCollectionDaoFactory;
import com.dalsaria.launcher.bll.di.WallpaperDaoFactory;
import com.dalsaria.launcher.bll.di.WallpaperOperationDaoFactory;
import com.dalsaria.launcher.bll.di.WallpaperTitleDaoFactory;
import com.dalsaria.launcher.bll.di.WidgetDaoFactory;
import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCache;
import com.dalsaria.launcher.bll.interactor.cache.GlobalPreferenceCacheInjector;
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
import com.dalsaria.launcher.bll.interactor.impl.AppInfoInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.BeautifulIconLocalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.BeautifulIconLocalInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.CacheInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.CacheInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.DBAgentInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.DBAgentInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.DefaultInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadFileInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FastUploadFileInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.FolderInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.GlobalInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.HttpInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.HttpInteractorImpl_MembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.OperationRecommendationAppInteractorMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppModelInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppModelInteractorMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.SetInteractorMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.TimeInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.TimeInteractorMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.AppListInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.FirstScreenInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.FirstScreenInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.SecondScreenMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.SiteEditInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.SiteEditMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.TabMenuInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.TabMenuMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.TvNecessaryInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.TvNecessaryMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperCollectionInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperCollectionMembersInjector;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperSettingInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperSettingMembersInjector;
import com.dalsaria.launcher.dal.db.dao.AppInfoDao;
import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileDao;
import com.dalsaria.launcher.dal.db.dao.FolderDao;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.dao.ShortcutDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.db.dao.WidgetDao;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.storage.PathProvider;
import com.dalsaria.library.utils.SharedPreferencesHelper;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each component instance is its own scope: two components from two build() calls hold separate
 * providers and so separate Gson, DAO and interactor objects. Provider fields are assigned only in
 * initialize, which runs inside the constructor, so none is null by the time a getter or inject
 * method can be called.
 */
@DaggerGenerated
public final class BllComponentImpl implements BllComponent {
  /**
   * Gson from the GsonModule. The same object goes into the Gson slots of the HTTP, set, wallpaper
   * setting, screensaver, TV necessary and operation recommendation injections, and getGson
   * returns it too.
   */
  private Provider<Gson> gsonProvider;

  private Provider<PreferenceInteractor> preferenceInteractorProvider;

  private Provider<ConfigGateway> configGatewayProvider;

  /**
   * Besides getSystemInteractor, this one object fills the cache-interactor slots of the app list,
   * DB agent, wallpaper setting, set and time injections, and the system-interactor slot of the
   * operation recommendation injection.
   */
  private Provider<SystemInteractor> systemInteractorProvider;

  private Provider<DefaultInteractor> defaultInteractorProvider;

  private Provider<SettingInteractor> settingInteractorProvider;

  private Provider<FolderInteractor> folderInteractorProvider;

  private Provider<AppInfoInteractor> appInfoInteractorProvider;

  private Provider<FastUploadInteractor> fastUploadInteractorProvider;

  private Provider<TimestampInteractor> timestampInteractorProvider;

  /**
   * The server interactor is written into the HTTP-interactor slots of many targets, from the
   * first screen to fast upload, so all of them talk through one object.
   */
  private Provider<ServerInteractor> serverInteractorProvider;

  private Provider<GlobalPreferenceDao> globalPreferenceDaoProvider;

  /**
   * Typed PathProvider and built from the FilesCatalogModule. getPreferenceStore returns it, and
   * it also fills the file-accessor slots of the wallpaper setting and screensaver injections.
   */
  private Provider<PathProvider> preferenceStoreProvider;

  /**
   * Typed on the concrete ShortcutInteractorImpl rather than on a contract. Its single object
   * fills the shortcut-DAO slots of the first screen, site edit and folder injections.
   */
  private Provider<ShortcutInteractorImpl> shortcutInteractorImplProvider;

  private Provider<RecommendAppInteractor> recommendAppInteractorProvider;

  private Provider<RecommendListInteractor> recommendListInteractorProvider;

  private Provider<BeautifulIconInteractor> beautifulIconInteractorProvider;

  /**
   * One cache object shared as the memory cache of both GlobalInteractorImpl and
   * CacheInteractorImpl.
   */
  private Provider<GlobalPreferenceCache> globalPreferenceCacheProvider;

  private Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private Provider<RecommendAppDao> recommendAppDaoProvider;

  /**
   * Typed RequestClientFactory but filled by HttpClientFactory from the HttpModule. It feeds every
   * request-creator and HTTP-client slot in this class.
   */
  private Provider<RequestClientFactory> httpClientProvider;

  private Provider<WallpaperTitleDao> wallpaperTitleDaoProvider;

  private Provider<WallpaperOperationDao> wallpaperOperationDaoProvider;

  private Provider<WallpaperDao> wallpaperDaoProvider;

  private Provider<WallpaperCollectionDao> wallpaperCollectionDaoProvider;

  private Provider<ScreensaverDao> screensaverDaoProvider;

  private Provider<WidgetDao> widgetDaoProvider;

  private Provider<ShortcutDao> shortcutDaoProvider;

  private Provider<FolderDao> folderDaoProvider;

  private Provider<AppInfoDao> appInfoDaoProvider;

  private Provider<FastUploadFileDao> fastUploadFileDaoProvider;

  private Provider<BeautifulIconDao> beautifulIconDaoProvider;

  /**
   * Private, so a component can only come from Builder.build. build replaces every missing module
   * with a default first, which means initialize never receives a null module.
   */
  private BllComponentImpl(GsonModule gsonModuleParam, HttpModule httpModuleParam,
      DbModule dbModuleParam, FilesCatalogModule filesCatalogModuleParam,
      AppModule appModuleParam) {

    initialize(gsonModuleParam, httpModuleParam, dbModuleParam, filesCatalogModuleParam, appModuleParam);

  }

  /**
   * Each call returns a fresh Builder with all five module fields null; builders share nothing
   * with each other.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds no objects itself: DoubleCheck defers each factory's work until the first get(), so an
   * exception thrown while creating an object surfaces at the first getter or inject call, not at
   * build(). Every factory here takes either one module or nothing, never another provider, so
   * reordering these assignments would not change the wiring.
   */
  private void initialize(final GsonModule gsonModuleParam, final HttpModule httpModuleParam,
      final DbModule dbModuleParam, final FilesCatalogModule filesCatalogModuleParam,
      final AppModule appModuleParam) {
    // DoubleCheck caches the first result using double-checked locking. Concurrent first calls
    // from several threads therefore still end up with a single Gson object.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(gsonModuleParam));
    this.preferenceInteractorProvider = DoubleCheck.provider(PreferenceInteractorFactory.create());
    this.configGatewayProvider = DoubleCheck.provider(ConfigGatewayFactory.create());
    this.systemInteractorProvider = DoubleCheck.provider(SystemInteractorFactory.create());
    this.defaultInteractorProvider = DoubleCheck.provider(CacheInteractorFactory.getInstance());
    this.settingInteractorProvider = DoubleCheck.provider(SettingInteractorFactory.create());
    this.folderInteractorProvider = DoubleCheck.provider(FolderInteractorFactory.create());
    this.appInfoInteractorProvider = DoubleCheck.provider(AppInfoInteractorFactory.getInstance());
    this.fastUploadInteractorProvider = DoubleCheck.provider(FastUploadInteractorFactory.getInstance());
    this.timestampInteractorProvider = DoubleCheck.provider(TimestampInteractorFactory.create());
    this.serverInteractorProvider = DoubleCheck.provider(ServerInteractorFactory.create());
    // This provider and the twelve other DAO providers below all read from the same dbModuleParam
    // object.
    this.globalPreferenceDaoProvider = DoubleCheck.provider(GlobalPreferenceDaoFactory.create(dbModuleParam));
    // The FilesCatalogModule feeds only this provider, so it is the single source of the
    // PathProvider used across the class.
    this.preferenceStoreProvider = DoubleCheck.provider(FilesCatalogFactory.create(filesCatalogModuleParam));
    this.shortcutInteractorImplProvider = DoubleCheck.provider(ShortcutInteractorImplFactory.create());
    this.recommendAppInteractorProvider = DoubleCheck.provider(RecommendAppInteractorFactory.create());
    this.recommendListInteractorProvider = DoubleCheck.provider(RecommendListInteractorFactory.create());
    this.beautifulIconInteractorProvider = DoubleCheck.provider(BeautifulIconInteractorFactory.getInstance());
    // The GlobalPreferenceCache and the SharedPreferencesHelper both come from the AppModule set
    // through setAppModule.
    this.globalPreferenceCacheProvider = DoubleCheck.provider(GlobalPreferenceCacheFactory.create(appModuleParam));
    this.sharedPreferencesHelperProvider = DoubleCheck.provider(SharedPreferencesHelperFactory.create(appModuleParam));
    this.recommendAppDaoProvider = DoubleCheck.provider(RecommendAppDaoFactory.create(dbModuleParam));
    // httpModuleParam is used only here. Every request-creator and HTTP-client slot in the class
    // therefore receives this one object.
    this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(httpModuleParam));
    this.wallpaperTitleDaoProvider = DoubleCheck.provider(WallpaperTitleDaoFactory.create(dbModuleParam));
    this.wallpaperOperationDaoProvider = DoubleCheck.provider(WallpaperOperationDaoFactory.create(dbModuleParam));
    this.wallpaperDaoProvider = DoubleCheck.provider(WallpaperDaoFactory.create(dbModuleParam));
    this.wallpaperCollectionDaoProvider = DoubleCheck.provider(WallpaperCollectionDaoFactory.create(dbModuleParam));
    this.screensaverDaoProvider = DoubleCheck.provider(ScreensaverDaoFactory.create(dbModuleParam));
    this.widgetDaoProvider = DoubleCheck.provider(WidgetDaoFactory.create(dbModuleParam));
    this.shortcutDaoProvider = DoubleCheck.provider(ShortcutDaoFactory.create(dbModuleParam));
    this.folderDaoProvider = DoubleCheck.provider(FolderDaoFactory.create(dbModuleParam));
    this.appInfoDaoProvider = DoubleCheck.provider(AppInfoDaoFactory.create(dbModuleParam));
    this.fastUploadFileDaoProvider = DoubleCheck.provider(FastUploadFileDaoFactory.create(dbModuleParam));
    this.beautifulIconDaoProvider = DoubleCheck.provider(BeautifulIconDaoFactory.create(dbModuleParam));
  }

  /**
   * Each getter below only reads its provider. The first call builds the object, and later calls,
   * as well as every inject helper that uses the same provider, receive that same instance. For
   * example, calling getGson twice returns one Gson.
   */
  @Override
  public Gson getGson() {
    return gsonProvider.get();
  }

  @Override
  public PreferenceInteractor getPreferenceInteractor() {
    return preferenceInteractorProvider.get();
  }

  @Override
  public ConfigGateway getConfigGateway() {
    return configGatewayProvider.get();
  }

  @Override
  public SystemInteractor getSystemInteractor() {
    return systemInteractorProvider.get();
  }

  @Override
  public SettingInteractor getSettingInteractor() {
    return settingInteractorProvider.get();
  }

  @Override
  public FolderInteractor getFolderInteractor() {
    return folderInteractorProvider.get();
  }

  @Override
  public AppInfoInteractor getAppInfoInteractor() {
    return appInfoInteractorProvider.get();
  }

  @Override
  public FastUploadInteractor getFastUploadInteractor() {
    return fastUploadInteractorProvider.get();
  }

  @Override
  public TimestampInteractor getTimestampInteractor() {
    return timestampInteractorProvider.get();
  }

  @Override
  public ServerInteractor getServerInteractor() {
    return serverInteractorProvider.get();
  }

  /**
   * Named without the get prefix. It returns the same DAO object that injectGlobalInteractorImpl
   * and injectGlobalPreferenceCache write into their targets.
   */
  @Override
  public GlobalPreferenceDao globalPreferenceDao() {
    return globalPreferenceDaoProvider.get();
  }

  @Override
  public PathProvider getPreferenceStore() {
    return preferenceStoreProvider.get();
  }

  /**
   * Returns the same object that injectAppListInteractor places in the main-interactor slot.
   */
  @Override
  public RecommendListInteractor getRecommendListInteractor() {
    return recommendListInteractorProvider.get();
  }

  /**
   * Each public inject overload delegates to a private helper and discards that helper's return
   * value. The target must already exist, because fields are written onto it rather than
   * constructed; calling inject twice on one object simply writes the same shared instances again.
   */
  @Override
  public void inject(GlobalInteractorImpl globalInteractor) {
    injectGlobalInteractorImpl(globalInteractor);
  }

  @Override
  public void inject(RecommendAppModelInteractorImpl recommendAppModelInteractor) {
    injectRecommendAppModelInteractorImpl(recommendAppModelInteractor);
  }

  @Override
  public void inject(CacheInteractorImpl cacheInteractor) {
    injectCacheInteractor(cacheInteractor);
  }

  @Override
  public void inject(FirstScreenInteractorImpl firstScreenInteractor) {
    injectFirstScreenInteractor(firstScreenInteractor);
  }

  @Override
  public void inject(TabMenuInteractorImpl tabMenuInteractor) {
    injectTabMenuInteractorImpl(tabMenuInteractor);
  }

  @Override
  public void inject(OperationRecommendationAppInteractorImpl operationRecommendationAppInteractorImpl) {
    injectOperationRecommendationAppInteractorImpl(operationRecommendationAppInteractorImpl);
  }

  @Override
  public void inject(SiteEditInteractorImpl siteEditInteractor) {
    injectSiteEditInteractor(siteEditInteractor);
  }

  @Override
  public void inject(AppListInteractorImpl appListInteractor) {
    injectAppListInteractor(appListInteractor);
  }

  @Override
  public void inject(DBAgentInteractorImpl dbAgentInteractor) {
    injectDbAgentInteractor(dbAgentInteractor);
  }

  @Override
  public void inject(WallpaperSettingInteractorImpl wallpaperSettingInteractor) {
    injectWallpaperSettingInteractorImpl(wallpaperSettingInteractor);
  }

  @Override
  public void inject(WallpaperCollectionInteractorImpl wallpaperCollectionInteractor) {
    injectWallpaperCollectionInteractorImpl(wallpaperCollectionInteractor);
  }

  @Override
  public void inject(ScreensaverInteractorImpl screensaverInteractor) {
    injectScreensaverInteractor(screensaverInteractor);
  }

  @Override
  public void inject(SetInteractorImpl setInteractor) {
    injectSetInteractor(setInteractor);
  }

  @Override
  public void inject(TvNecessaryInteractorImpl tvNecessaryInteractor) {
    injectTvNecessaryInteractorImpl(tvNecessaryInteractor);
  }

  /**
   * Has no effect, so calling it at any time leaves the target and every provider untouched.
   */
  @Override
  public void inject(DefaultInteractorImpl defaultInteractor) {
    // No members to inject.
  }

  @Override
  public void inject(ShortcutInteractorImpl shortcutInteractor) {
    injectShortcutInteractorImpl(shortcutInteractor);
  }

  @Override
  public void inject(TimeInteractorImpl timeInteractor) {
    injectTimeInteractorImpl(timeInteractor);
  }

  @Override
  public void inject(HttpInteractorImpl httpInteractor) {
    injectHttpInteractorImpl(httpInteractor);
  }

  @Override
  public void inject(FolderInteractorImpl folderInteractor) {
    injectFolderInteractorImpl(folderInteractor);
  }

  @Override
  public void inject(AppInfoInteractorImpl appInfoInteractor) {
    injectAppInfoInteractor(appInfoInteractor);
  }

  @Override
  public void inject(FastUploadFileInteractorImpl fastUploadFileInteractor) {
    injectFastUploadFileInteractorImpl(fastUploadFileInteractor);
  }

  /**
   * Sets the GlobalPreferenceDao on the cache the caller passes in. The instance held by
   * globalPreferenceCacheProvider is touched only if the caller passes that same object.
   */
  @Override
  public void inject(GlobalPreferenceCache globalPreferenceCache) {
    injectGlobalPreferenceCache(globalPreferenceCache);
  }

  @Override
  public void inject(BeautifulIconLocalInteractorImpl beautifulIconLocalInteractor) {
    injectBeautifulIconLocal(beautifulIconLocalInteractor);
  }

  /**
   * Writes three fields in order: memory cache, DAO, then prefs helper. Each get() may build its
   * object on the first use, so the first injection of this kind can do more work than later ones.
   */
  private GlobalInteractorImpl injectGlobalInteractorImpl(GlobalInteractorImpl instance) {
    GlobalInteractorImpl_MembersInjector.injectMemoryCache(instance, globalPreferenceCacheProvider.get());
    GlobalInteractorImpl_MembersInjector.injectGlobalPreferenceDao(instance, globalPreferenceDaoProvider.get());
    GlobalInteractorImpl_MembersInjector.injectPrefsHelper(instance, sharedPreferencesHelperProvider.get());
    return instance;
  }

  /**
   * Sets a single field, the RecommendAppDao that recommendAppDaoProvider builds from the
   * DbModule.
   */
  private RecommendAppModelInteractorImpl injectRecommendAppModelInteractorImpl(
      RecommendAppModelInteractorImpl instance) {
    RecommendAppModelInteractorMembersInjector.injectRecommendAppModelDao(instance, recommendAppDaoProvider.get());
    return instance;
  }

  /**
   * Receives the same memory cache and SharedPreferencesHelper objects as GlobalInteractorImpl, so
   * state one of them keeps in those objects is visible to the other.
   */
  private CacheInteractorImpl injectCacheInteractor(CacheInteractorImpl instance) {
    CacheInteractorImpl_MembersInjector.injectMemoryCache(instance, globalPreferenceCacheProvider.get());
    CacheInteractorImpl_MembersInjector.injectPrefsHelper(instance, sharedPreferencesHelperProvider.get());
    return instance;
  }

  /**
   * Fills four slots. The shortcut-DAO slot gets the ShortcutInteractorImpl object, and the
   * recommend-app-model slot gets the RecommendAppInteractor, not a DAO.
   */
  private FirstScreenInteractorImpl injectFirstScreenInteractor(
      FirstScreenInteractorImpl instance) {
    FirstScreenInteractorInjector.injectHttpInteractor(instance, serverInteractorProvider.get());
    FirstScreenInteractorInjector.injectShortcutDao(instance, shortcutInteractorImplProvider.get());
    FirstScreenInteractorInjector.injectRecommendAppModelInteractor(instance, recommendAppInteractorProvider.get());
    FirstScreenInteractorInjector.injectFolderInteractor(instance, folderInteractorProvider.get());
    return instance;
  }

  /**
   * Only the shared server interactor is set; no DAO or network client is involved.
   */
  private TabMenuInteractorImpl injectTabMenuInteractorImpl(TabMenuInteractorImpl instance) {
    TabMenuMembersInjector.injectHttpInteractor(instance, serverInteractorProvider.get());
    return instance;
  }

  /**
   * Fills five slots from the server interactor, request client, preference interactor, Gson and
   * system interactor providers. The first call of this helper can therefore trigger construction
   * of all five objects.
   */
  private OperationRecommendationAppInteractorImpl injectOperationRecommendationAppInteractorImpl(
      OperationRecommendationAppInteractorImpl instance) {
    OperationRecommendationAppInteractorMembersInjector.injectHttpInteractor(instance, serverInteractorProvider.get());
    OperationRecommendationAppInteractorMembersInjector.injectXRequestCreator(instance, httpClientProvider.get());
    OperationRecommendationAppInteractorMembersInjector.injectPreferenceInteractor(instance, preferenceInteractorProvider.get());
    OperationRecommendationAppInteractorMembersInjector.injectGsonDecorator(instance, gsonProvider.get());
    OperationRecommendationAppInteractorMembersInjector.injectSystemInteractor(instance, systemInteractorProvider.get());
    return instance;
  }

  /**
   * Both slots receive interactor objects even though they are named as DAOs: the shortcut slot
   * gets ShortcutInteractorImpl and the folder-info slot gets the FolderInteractor.
   */
  private SiteEditInteractorImpl injectSiteEditInteractor(SiteEditInteractorImpl instance) {
    SiteEditMembersInjector.injectShortcutDao(instance, shortcutInteractorImplProvider.get());
    SiteEditMembersInjector.injectFolderInfoDao(instance, folderInteractorProvider.get());
    return instance;
  }

  /**
   * The widest injection in the class, filling nine slots from nine different providers. Several
   * slot names differ from the types they receive: the main-interactor slot gets the
   * RecommendListInteractor, the global-interactor slot gets the PreferenceInteractor, and the
   * cache-interactor slot gets the SystemInteractor.
   */
  private AppListInteractorImpl injectAppListInteractor(AppListInteractorImpl instance) {
    SecondScreenMembersInjector.injectHttpClient(instance, httpClientProvider.get());
    SecondScreenMembersInjector.injectHttpInteractor(instance, serverInteractorProvider.get());
    SecondScreenMembersInjector.injectSetInteractor(instance, settingInteractorProvider.get());
    SecondScreenMembersInjector.injectMainInteractor(instance, recommendListInteractorProvider.get());
    SecondScreenMembersInjector.injectGlobalInteractor(instance, preferenceInteractorProvider.get());
    SecondScreenMembersInjector.injectCacheInteractor(instance, systemInteractorProvider.get());
    SecondScreenMembersInjector.injectAppInfoInteractor(instance, appInfoInteractorProvider.get());
    SecondScreenMembersInjector.injectFolderInteractor(instance, folderInteractorProvider.get());
    SecondScreenMembersInjector.injectBeautifulIconLocalInteractor(instance, beautifulIconInteractorProvider.get());
    return instance;
  }

  /**
   * Reads no DAO provider. It receives the request client, the preference interactor and the
   * system interactor that other targets share.
   */
  private DBAgentInteractorImpl injectDbAgentInteractor(DBAgentInteractorImpl instance) {
    DBAgentInteractorImpl_MembersInjector.injectHttpRequestCreator(instance, httpClientProvider.get());
    DBAgentInteractorImpl_MembersInjector.injectGlobalPreferenceInteractor(instance, preferenceInteractorProvider.get());
    DBAgentInteractorImpl_MembersInjector.injectCacheInteractor(instance, systemInteractorProvider.get());
    return instance;
  }

  /**
   * Fills nine slots, three of them from the wallpaper DAO providers. Its wallpaper DAO is the
   * same object that WallpaperCollectionInteractorImpl receives.
   */
  private WallpaperSettingInteractorImpl injectWallpaperSettingInteractorImpl(
      WallpaperSettingInteractorImpl instance) {
    // The RequestClientFactory goes to the request-creator slot; the PathProvider to the
    // file-accessor slot further down.
    WallpaperSettingMembersInjector.injectRequestCreator(instance, httpClientProvider.get());
    WallpaperSettingMembersInjector.injectCacheInteractor(instance, systemInteractorProvider.get());
    WallpaperSettingMembersInjector.injectWallpaperTitleBeanDao(instance, wallpaperTitleDaoProvider.get());
    WallpaperSettingMembersInjector.injectWallpaperOperationBeanDao(instance, wallpaperOperationDaoProvider.get());
    WallpaperSettingMembersInjector.injectWallpaperBeanDao(instance, wallpaperDaoProvider.get());
    WallpaperSettingMembersInjector.injectSetInteractor(instance, settingInteractorProvider.get());
    WallpaperSettingMembersInjector.injectFileAccessor(instance, preferenceStoreProvider.get());
    WallpaperSettingMembersInjector.injectHttpInteractor(instance, serverInteractorProvider.get());
    WallpaperSettingMembersInjector.injectGsonDecorator(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Uses two DAOs only. wallpaperCollectionDaoProvider is read only here.
   */
  private WallpaperCollectionInteractorImpl injectWallpaperCollectionInteractorImpl(
      WallpaperCollectionInteractorImpl instance) {
    WallpaperCollectionMembersInjector.injectWallpaperCollectionDao(instance, wallpaperCollectionDaoProvider.get());
    WallpaperCollectionMembersInjector.injectWallpaperBeanDao(instance, wallpaperDaoProvider.get());
    return instance;
  }

  /**
   * Both the screensaver DAO and the WidgetDao come from the DbModule. widgetDaoProvider is read
   * only in this helper.
   */
  private ScreensaverInteractorImpl injectScreensaverInteractor(
      ScreensaverInteractorImpl instance) {
    ScreensaverInteractorInjector.injectScreensaverBeanDao(instance, screensaverDaoProvider.get());
    ScreensaverInteractorInjector.injectHttpInteractor(instance, serverInteractorProvider.get());
    ScreensaverInteractorInjector.injectWxTransmissionPictureInfoDao(instance, widgetDaoProvider.get());
    ScreensaverInteractorInjector.injectGsonDecorator(instance, gsonProvider.get());
    // Here too the file-accessor slot receives the PathProvider.
    ScreensaverInteractorInjector.injectFileAccessor(instance, preferenceStoreProvider.get());
    return instance;
  }

  /**
   * Uses the shared request client, preference interactor, system interactor and Gson. It also
   * gets the SharedPreferencesHelper that the global and cache interactors receive.
   */
  private SetInteractorImpl injectSetInteractor(SetInteractorImpl instance) {
    SetInteractorMembersInjector.injectXRequestCreator(instance, httpClientProvider.get());
    SetInteractorMembersInjector.injectGlobalInteractor(instance, preferenceInteractorProvider.get());
    SetInteractorMembersInjector.injectCacheInteractor(instance, systemInteractorProvider.get());
    SetInteractorMembersInjector.injectGsonDecorator(instance, gsonProvider.get());
    SetInteractorMembersInjector.injectPrefsHelper(instance, sharedPreferencesHelperProvider.get());
    return instance;
  }

  /**
   * Receives only network pieces, the request client and Gson, and reads no DAO or interactor
   * provider.
   */
  private TvNecessaryInteractorImpl injectTvNecessaryInteractorImpl(TvNecessaryInteractorImpl instance) {
    TvNecessaryMembersInjector.injectXRequestCreator(instance, httpClientProvider.get());
    TvNecessaryMembersInjector.injectGsonDecorator(instance, gsonProvider.get());
    return instance;
  }

  /**
   * ShortcutInteractorImpl gets its DAO from shortcutDaoProvider. Other classes receive the
   * ShortcutInteractorImpl itself through their shortcut-DAO slots.
   */
  private ShortcutInteractorImpl injectShortcutInteractorImpl(ShortcutInteractorImpl instance) {
    // shortcutDaoProvider is read only here. Within this component, other classes therefore reach
    // the ShortcutDao only through this interactor.
    ShortcutInteractorMembersInjector.injectShortcutDao(instance, shortcutDaoProvider.get());
    return instance;
  }

  /**
   * Reuses the server, preference and system providers; no provider is specific to the time
   * interactor.
   */
  private TimeInteractorImpl injectTimeInteractorImpl(TimeInteractorImpl instance) {
    TimeInteractorMembersInjector.injectHttpInteractor(instance, serverInteractorProvider.get());
    TimeInteractorMembersInjector.injectGlobalInteractor(instance, preferenceInteractorProvider.get());
    TimeInteractorMembersInjector.injectCacheInteractor(instance, systemInteractorProvider.get());
    return instance;
  }

  /**
   * The request creator and Gson set here are the same objects that every other HTTP-based target
   * in this component receives.
   */
  private HttpInteractorImpl injectHttpInteractorImpl(HttpInteractorImpl instance) {
    HttpInteractorImpl_MembersInjector.injectRequestCreator(instance, httpClientProvider.get());
    HttpInteractorImpl_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * The folder DAO goes in directly, while the shortcut-DAO slot again gets the
   * ShortcutInteractorImpl object.
   */
  private FolderInteractorImpl injectFolderInteractorImpl(FolderInteractorImpl instance) {
    FolderInteractorImpl_MembersInjector.injectFolderInfoDao(instance, folderDaoProvider.get());
    FolderInteractorImpl_MembersInjector.injectShortcutDao(instance, shortcutInteractorImplProvider.get());
    return instance;
  }

  /**
   * appInfoDaoProvider is read only here, so this is the one place in the component where the
   * AppInfoDao is handed out.
   */
  private AppInfoInteractorImpl injectAppInfoInteractor(AppInfoInteractorImpl instance) {
    AppInfoInteractorInjector.injectAppInfoDao(instance, appInfoDaoProvider.get());
    return instance;
  }

  /**
   * fastUploadFileDaoProvider is read only here. The server interactor is the same one shared by
   * the other targets.
   */
  private FastUploadFileInteractorImpl injectFastUploadFileInteractorImpl(
      FastUploadFileInteractorImpl instance) {
    FastUploadFileInteractorImpl_MembersInjector.injectFastUploadFileInfoDao(instance, fastUploadFileDaoProvider.get());
    FastUploadFileInteractorImpl_MembersInjector.injectHttpInteractor(instance, serverInteractorProvider.get());
    return instance;
  }

  /**
   * Uses globalPreferenceDaoProvider, so the passed cache, GlobalInteractorImpl and the
   * globalPreferenceDao() getter all see one DAO object.
   */
  private GlobalPreferenceCache injectGlobalPreferenceCache(GlobalPreferenceCache instance) {
    GlobalPreferenceCacheInjector.injectGlobalPreferenceDao(instance, globalPreferenceDaoProvider.get());
    return instance;
  }

  /**
   * beautifulIconDaoProvider is read only here. The BeautifulIconInteractor given to the app list
   * comes from a separate provider.
   */
  private BeautifulIconLocalInteractorImpl injectBeautifulIconLocal(
      BeautifulIconLocalInteractorImpl instance) {
    BeautifulIconLocalInteractorImpl_MembersInjector.injectMBeautifulIconDao(instance, beautifulIconDaoProvider.get());
    return instance;
  }

  /**
   * Collects modules before construction. Each setter rejects null through
   * Preconditions.checkNotNull, which throws NullPointerException, and returns this so calls can
   * be chained. Calling a setter twice keeps only the last module.
   */
  public static final class Builder {
    /**
     * Each of the five module fields stays null until its setter runs or until build writes a
     * default into it.
     */
    private GsonModule gsonModule;

    private HttpModule httpModule;

    private DbModule dbModule;

    private FilesCatalogModule filesCatalogModule;

    private AppModule appModule;

    private Builder() {
    }

    @Deprecated
    public Builder setDeprecatedModule(InteractorModule deprecatedModule) {
      Preconditions.checkNotNull(deprecatedModule);
      return this;
    }

    /**
     * Setting a module is optional; skipping it yields a new GsonModule at build time.
     */
    public Builder setGsonModule(GsonModule gsonModule) {
      this.gsonModule = Preconditions.checkNotNull(gsonModule);
      return this;
    }

    public Builder setHttpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    public Builder setDbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    public Builder setFilesCatalogModule(FilesCatalogModule filesCatalogModule) {
      this.filesCatalogModule = Preconditions.checkNotNull(filesCatalogModule);
      return this;
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Replaces any unset module with a new default and stores it back into this builder. A second
     * build call therefore passes the same module objects to a second component, but that
     * component still gets its own providers and cached instances.
     */
    public BllComponent build() {
      if (gsonModule == null) {
        this.gsonModule = new GsonModule();
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (filesCatalogModule == null) {
        this.filesCatalogModule = new FilesCatalogModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // The argument order must match the constructor's parameter order: Gson, HTTP, DB, files
      // catalog, app.
      return new BllComponentImpl(gsonModule, httpModule, dbModule, filesCatalogModule, appModule);
    }
  }
}
