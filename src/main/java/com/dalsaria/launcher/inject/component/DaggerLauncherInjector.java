/*
 * Fills the fields of the launcher's presenters with their interactors and helpers. Each public
 * inject overload hands its presenter to a private injectMembers overload of the same type, which
 * passes it to that presenter's injector class one setter at a time. The values come from two
 * sources kept for the component's whole life: getters on the ApplicationComponent, each checked
 * for null, and static create calls on factory classes given the shared InteractorModule.
 * Instances come only from Builder, which needs an ApplicationComponent before build and creates a
 * default InteractorModule if none was set. Nothing is cached here, so every injection reads every
 * source again.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.inject.app.ApplicationComponent;
import com.dalsaria.launcher.ui.autoclean.CleanPresenter;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivityInjector2;
import com.dalsaria.launcher.ui.autoclean.AutoCleanPresenter;
import com.dalsaria.launcher.ui.autoclean.AutoCleanPresenterInjector;
import com.dalsaria.launcher.ui.main.MainPresenter;
import com.dalsaria.launcher.ui.main.MainPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppPresenterMembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderPresenterInjector;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenterInteractorInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditFolderPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditConfirmInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenterInjector;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperPresenter;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperPresenterInjector;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenterInjector;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarPresenter;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarPresenterInjector;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenter;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenterInjector;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter_MembersInjector;
import com.dalsaria.launcher.ui.necessary.NecessaryPresenter;
import com.dalsaria.launcher.ui.necessary.NecessaryFragmentInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyPresenterInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverPresenterInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenterImpl;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenterInjector;
import com.dalsaria.launcher.ui.set.AboutPresenter;
import com.dalsaria.launcher.ui.set.AboutPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.CurrencySetPresenter;
import com.dalsaria.launcher.ui.set.CurrencySetPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenterInjector;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppPresenter;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionMembersInjector;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionPresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialogPresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialogPresenter_MembersInjector;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetPresenter;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetPresenterInjector;
import com.dalsaria.launcher.ui.set.version.SwitchVersionPresenter;
import com.dalsaria.launcher.ui.set.version.SwitchVersionPresenterInjector;
import com.dalsaria.launcher.ui.set.wifi.WifiPresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiPresenterMembersInjector;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionPresenter;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionPresenterInjector;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenterMembersInjector;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikePresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikePresenterMembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperActivityInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionPresenterInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenterInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter2;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenterInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenterInjector;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperPresenter;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperPresenterInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * The two final fields are the only state this class has, so one instance can serve any number of
 * inject calls, and it keeps nothing from the presenters it fills. The presenter types are
 * decoupled from where their dependencies live: a presenter only names setters, and this class
 * decides which getter or factory feeds each one.
 */
@DaggerGenerated
public final class DaggerLauncherInjector implements AppComponent {
    /**
     * Source of every dependency not built from the module. Each read is wrapped in
     * Preconditions.checkNotNullFromComponent, which throws NullPointerException when a getter
     * returns null, so a missing binding fails when a presenter is injected, not when the
     * component is built.
     */
    private final ApplicationComponent appComponent;

    /**
     * Passed unchanged to every *Factory.create call below and never replaced, so all module-built
     * values for every presenter start from this one InteractorModule.
     */
    private final InteractorModule module;

    /**
     * Private, so Builder.build is the only way in; by then appComponent has passed
     * checkBuilderRequirement and module has been defaulted, so neither field is null.
     */
    private DaggerLauncherInjector(InteractorModule module, ApplicationComponent appComponent) {

        this.appComponent = appComponent;

        this.module = module;

    }

    /**
     * Each call returns a new, empty Builder; nothing is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Like most overloads below, this one just forwards to the injectMembers overload with the
     * same parameter type. Java picks that overload at compile time from the declared type, and
     * the returned instance is dropped because the caller already holds it. A new presenter type
     * needs a matching pair here and an interface method in AppComponent.
     */
    @Override
    public void inject(AboutPresenter presenter) {
        injectMembers(presenter);
    }

    /**
     * CleanPresenter is filled through AutoCleanActivityInjector2, not through the injector used
     * for AutoCleanPresenter, although both end up with the same two getters.
     */
    @Override
    public void inject(CleanPresenter activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(FirstScreenPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(SecondScreenPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(MainPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(WallpaperSettingPresenter activity) {
        injectMembers(activity);
    }

    @Override
    public void inject(WallpaperLikePresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(PreviewWallpaperPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(SiteEditDialogPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(EditAppDialogPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(EditAppFolderDialogPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(GivenAppPresenterImpl presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(ScreensaverPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(FitWeatherPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(FitStatusBarPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(TopScreenPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(CurrencySetPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(ScreensaverSetPresenterImpl presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(DirectAppPresenter presenter) {
        injectMembers(presenter);
    }

    // Nothing to inject.
    @Override
    public void inject(SelectAppPresenter presenter) {
    }

    /**
     * ScreensaverMyPresenter needs module-built values as well as getters, so an InteractorModule
     * must be usable by then; build always supplies one.
     */
    @Override
    public void inject(ScreensaverMyPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(WxFastTransmissionPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(WifiPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(FileFastTransmissionPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(UTransmissionSetPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(AutoCleanPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(PasswordDialogPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(WallpaperAutoSetPresenter presenter) {
        injectMembers(presenter);
    }

    /**
     * The parameter is named fragment, but the value is a NecessaryPresenter, and injectMembers
     * treats it only as one.
     */
    @Override
    public void inject(NecessaryPresenter fragment) {
        injectMembers(fragment);
    }

    @Override
    public void inject(WallpaperFunctionPresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(WallpaperLivePresenter presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(WallpaperPresenter presenter) {
        injectMembers(presenter);
    }

    /**
     * WallpaperLivePresenter2 is a separate overload from WallpaperLivePresenter and takes a
     * separate injector class, so each type has to be edited on its own.
     */
    @Override
    public void inject(WallpaperLivePresenter2 presenter) {
        injectMembers(presenter);
    }

    @Override
    public void inject(SiteEditFolderPresenter dialog) {
        injectMembers(dialog);
    }

    @Override
    public void inject(AutoWallpaperPresenter presenter) {
        injectMembers(presenter);
    }

    /**
     * Last of the inject overloads; SwitchVersionPresenter shares its wiring with AboutPresenter.
     */
    @Override
    public void inject(SwitchVersionPresenter presenter) {
        injectMembers(presenter);
    }

    /**
     * Injector setter names and the getters that feed them do not line up: HttpInteractor comes
     * from getServerInteractor and GlobalPreferenceDao from getConfigInteractor. This mapping, not
     * the names, decides what each field holds. SwitchVersionPresenter uses the same pairing.
     */
    private AboutPresenter injectMembers(AboutPresenter instance) {
        // checkNotNullFromComponent runs before each setter, so a null from getServerInteractor
        // throws before any field is set.
        AboutPresenter_MembersInjector.injectHttpInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getServerInteractor()));
        // If getConfigInteractor returns null here, the Http field is already set and this one is
        // not, so the presenter is left half-filled when the exception leaves inject. The same
        // holds for a failure midway through every multi-setter method below.
        AboutPresenter_MembersInjector.injectGlobalPreferenceDao(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        return instance;
    }

    /**
     * Two getters: config feeds the global field and setting feeds the set field, the same pair
     * AutoCleanPresenter receives through AutoCleanPresenterInjector.
     */
    private CleanPresenter injectMembers(CleanPresenter instance) {
        AutoCleanActivityInjector2.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        AutoCleanActivityInjector2.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * The widest wiring here, with ten setters: four take values from module factories and six
     * from ApplicationComponent getters. The factories map as follows: the FirstScreen field gets
     * WallpaperInteractorFactory, the Wallpaper field ThemeInteractorFactory, the SecondScreen
     * field IconInteractorFactory and the TabMenu field ShortcutInteractorFactory. The Cache field
     * reads getPageInteractor and the Operation field getHomeInteractor.
     */
    private FirstScreenPresenter injectMembers(FirstScreenPresenter instance) {
        // Factory results are passed straight to the setter and not stored, so each injection
        // calls create again. Whether two presenters share one interactor depends on the factory,
        // not on this class.
        FirstScreenPresenterInjector.injectFirstScreenInteractor(instance, WallpaperInteractorFactory.create(module));
        FirstScreenPresenterInjector.injectFolderInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getFolderInteractor()));
        FirstScreenPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        FirstScreenPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        FirstScreenPresenterInjector.injectOperationInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getHomeInteractor()));
        FirstScreenPresenterInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        FirstScreenPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        FirstScreenPresenterInjector.injectAppInfoInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getAppInfoInteractor()));
        FirstScreenPresenterInjector.injectSecondScreenInteractor(instance, IconInteractorFactory.create(module));
        FirstScreenPresenterInjector.injectTabMenuInteractor(instance, ShortcutInteractorFactory.create(module));
        return instance;
    }

    /**
     * Its SecondScreen field is fed by IconInteractorFactory, the same factory as
     * FirstScreenPresenter's SecondScreen field, and its OperationRecommendationApp field reads
     * getHomeInteractor.
     */
    private SecondScreenPresenter injectMembers(SecondScreenPresenter instance) {
        SecondScreenPresenter_MembersInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        SecondScreenPresenter_MembersInjector.injectSecondScreenInteractor(instance, IconInteractorFactory.create(module));
        SecondScreenPresenter_MembersInjector.injectOperationRecommendationAppInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getHomeInteractor()));
        SecondScreenPresenter_MembersInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * All four values come from ApplicationComponent getters and none from the module; the Main
     * field reads getHomeInteractor.
     */
    private MainPresenter injectMembers(MainPresenter instance) {
        MainPresenter_MembersInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        MainPresenter_MembersInjector.injectMainInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getHomeInteractor()));
        MainPresenter_MembersInjector.injectFolderInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getFolderInteractor()));
        MainPresenter_MembersInjector.injectAppInfoInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getAppInfoInteractor()));
        return instance;
    }

    /**
     * One setter only: the Operation field of WallpaperSettingPresenter receives
     * ThemeInteractorFactory's value.
     */
    private WallpaperSettingPresenter injectMembers(WallpaperSettingPresenter instance) {
        WallpaperActivityInjector.injectOperationInteractor(instance, ThemeInteractorFactory.create(module));
        return instance;
    }

    /**
     * One setter, filled from ThemeInteractorFactory like the other wallpaper presenters'
     * Wallpaper fields.
     */
    private WallpaperLikePresenter injectMembers(WallpaperLikePresenter instance) {
        WallpaperLikePresenterMembersInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        return instance;
    }

    /**
     * The plain Interactor field takes SettingsInteractorFactory and the Setting field takes
     * ThemeInteractorFactory. Changing either factory changes what the field of the other name
     * holds.
     */
    private PreviewWallpaperPresenter injectMembers(PreviewWallpaperPresenter instance) {
        PreviewWallpaperPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        PreviewWallpaperPresenterInjector.injectInteractor(instance, SettingsInteractorFactory.create(module));
        PreviewWallpaperPresenterInjector.injectSettingInteractor(instance, ThemeInteractorFactory.create(module));
        return instance;
    }

    /**
     * Nine setters. getPageInteractor is called twice, once for the MCache field and once for the
     * Cache field; both hold the same object only if that getter returns the same one each time.
     * SiteEdit takes SearchInteractorFactory and RecommendAppModel takes TaskInteractorFactory.
     */
    private SiteEditDialogPresenter injectMembers(SiteEditDialogPresenter instance) {
        SiteEditDialogPresenterInjector.injectMCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        SiteEditDialogPresenterInjector.injectSiteEditInteractor(instance, SearchInteractorFactory.create(module));
        SiteEditDialogPresenterInjector.injectFolderInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getFolderInteractor()));
        SiteEditDialogPresenterInjector.injectOperationRecommendationAppInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getHomeInteractor()));
        SiteEditDialogPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        SiteEditDialogPresenterInjector.injectAppInfoInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getAppInfoInteractor()));
        SiteEditDialogPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        SiteEditDialogPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        SiteEditDialogPresenterInjector.injectRecommendAppModelInteractor(instance, TaskInteractorFactory.create(module));
        return instance;
    }

    /**
     * Needs only the app-info getter; no module value is used.
     */
    private EditAppDialogPresenter injectMembers(EditAppDialogPresenter instance) {
        EditAppPresenterMembersInjector.injectAppInfoInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getAppInfoInteractor()));
        return instance;
    }

    /**
     * Its SiteEdit field takes SearchInteractorFactory, the factory that also feeds
     * SiteEditDialogPresenter's SiteEdit field and SiteEditFolderPresenter's Search field.
     */
    private EditAppFolderDialogPresenter injectMembers(EditAppFolderDialogPresenter instance) {
        EditAppFolderPresenterInjector.injectSiteEditInteractor(instance, SearchInteractorFactory.create(module));
        return instance;
    }

    /**
     * The single field, named Interactor, is filled from getSettingInteractor.
     */
    private GivenAppPresenterImpl injectMembers(GivenAppPresenterImpl instance) {
        GivenAppPresenterInteractorInjector.injectInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * The Screensaver field takes NotificationInteractorFactory and the GsonDecorator field reads
     * getGson; the other two come from page and setting getters.
     */
    private ScreensaverPresenter injectMembers(ScreensaverPresenter instance) {
        ScreensaverPresenterInjector.injectScreensaverInteractor(instance, NotificationInteractorFactory.create(module));
        ScreensaverPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        ScreensaverPresenterInjector.injectGsonDecorator(instance, Preconditions.checkNotNullFromComponent(appComponent.getGson()));
        ScreensaverPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * Uses only ApplicationComponent getters, so this presenter does not depend on the
     * InteractorModule at all.
     */
    private ScreensaverSetPresenterImpl injectMembers(ScreensaverSetPresenterImpl instance) {
        ScreensaverSetPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        // The global field is filled from getConfigInteractor, as in CurrencySetPresenter and
        // WxFastTransmissionPresenter.
        ScreensaverSetPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        ScreensaverSetPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * Five getters and no module value: the Time field reads getTimestampInteractor, the Http
     * field getServerInteractor, and the rest the config, page and setting getters.
     */
    private FitWeatherPresenter injectMembers(FitWeatherPresenter instance) {
        FitWeatherPresenterInjector.injectTimeInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getTimestampInteractor()));
        FitWeatherPresenterInjector.injectHttpInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getServerInteractor()));
        FitWeatherPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        FitWeatherPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        FitWeatherPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    private FitStatusBarPresenter injectMembers(FitStatusBarPresenter instance) {
        // Same Time, set and global wiring as FitWeatherPresenter, without its Http and Cache
        // fields.
        FitStatusBarPresenterInjector.injectTimeInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getTimestampInteractor()));
        FitStatusBarPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        FitStatusBarPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        return instance;
    }

    /**
     * The TabMenu field takes ShortcutInteractorFactory, matching FirstScreenPresenter's TabMenu
     * field; the other four fields come from getters.
     */
    private TopScreenPresenter injectMembers(TopScreenPresenter instance) {
        TopScreenPresenter_MembersInjector.injectTimeInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getTimestampInteractor()));
        TopScreenPresenter_MembersInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        TopScreenPresenter_MembersInjector.injectTabMenuInteractor(instance, ShortcutInteractorFactory.create(module));
        TopScreenPresenter_MembersInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        TopScreenPresenter_MembersInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    private CurrencySetPresenter injectMembers(CurrencySetPresenter instance) {
        CurrencySetPresenter_MembersInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        // Same three-getter wiring as ScreensaverSetPresenterImpl and WxFastTransmissionPresenter:
        // page for the cache field, config for the global field, setting for the set field.
        CurrencySetPresenter_MembersInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        CurrencySetPresenter_MembersInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * One field, global from getConfigInteractor. SelectAppPresenter, in a nested package,
     * receives nothing at all.
     */
    private DirectAppPresenter injectMembers(DirectAppPresenter instance) {
        DirectAppPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        return instance;
    }

    /**
     * Mixes two module factories (Theme for the Wallpaper field, Notification for the Screensaver
     * field) with the page and setting getters.
     */
    private ScreensaverMyPresenter injectMembers(ScreensaverMyPresenter instance) {
        ScreensaverMyPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        ScreensaverMyPresenterInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        ScreensaverMyPresenterInjector.injectScreensaverInteractor(instance, NotificationInteractorFactory.create(module));
        ScreensaverMyPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * Same three getters as CurrencySetPresenter in a different order. The order only decides
     * which fields are already set if a later getter returns null.
     */
    private WxFastTransmissionPresenter injectMembers(WxFastTransmissionPresenter instance) {
        WxFastTransmissionPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        WxFastTransmissionPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        WxFastTransmissionPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * Two getters, setting then global; no module value.
     */
    private WifiPresenter injectMembers(WifiPresenter instance) {
        WifiPresenterMembersInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        WifiPresenterMembersInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        return instance;
    }

    /**
     * Gson reads getGson, as ScreensaverPresenter's GsonDecorator does, and the FastUploadFile
     * field reads getFastUploadInteractor, which no other presenter in this class uses.
     */
    private FileFastTransmissionPresenter injectMembers(FileFastTransmissionPresenter instance) {
        FileFastTransmissionMembersInjector.injectGson(instance, Preconditions.checkNotNullFromComponent(appComponent.getGson()));
        FileFastTransmissionMembersInjector.injectFastUploadFileInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getFastUploadInteractor()));
        return instance;
    }

    /**
     * Theme and Notification factories plus the setting getter; no cache or global field.
     */
    private UTransmissionSetPresenter injectMembers(UTransmissionSetPresenter instance) {
        UTransmissionSetPresenterInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        UTransmissionSetPresenterInjector.injectScreensaverInteractor(instance, NotificationInteractorFactory.create(module));
        UTransmissionSetPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * Same getters and fields as CleanPresenter, but set through AutoCleanPresenterInjector.
     */
    private AutoCleanPresenter injectMembers(AutoCleanPresenter instance) {
        AutoCleanPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        AutoCleanPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * A single set field from getSettingInteractor.
     */
    private PasswordDialogPresenter injectMembers(PasswordDialogPresenter instance) {
        PasswordDialogPresenter_MembersInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * The WallpaperSetting field takes ThemeInteractorFactory and the set field reads
     * getSettingInteractor.
     */
    private WallpaperAutoSetPresenter injectMembers(WallpaperAutoSetPresenter instance) {
        WallpaperAutoSetPresenterMembersInjector.injectWallpaperSettingInteractor(instance, ThemeInteractorFactory.create(module));
        WallpaperAutoSetPresenterMembersInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * The only user of StatisticsInteractorFactory, and its only dependency.
     */
    private NecessaryPresenter injectMembers(NecessaryPresenter instance) {
        NecessaryFragmentInjector.injectStatisticsInteractor(instance, StatisticsInteractorFactory.create(module));
        return instance;
    }

    /**
     * Five setters: Theme for the Wallpaper field, Settings for the plain Interactor field,
     * Notification for the Screensaver field, and page and setting getters.
     */
    private WallpaperFunctionPresenter injectMembers(WallpaperFunctionPresenter instance) {
        WallpaperFunctionPresenterInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        WallpaperFunctionPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        WallpaperFunctionPresenterInjector.injectInteractor(instance, SettingsInteractorFactory.create(module));
        WallpaperFunctionPresenterInjector.injectScreensaverInteractor(instance, NotificationInteractorFactory.create(module));
        WallpaperFunctionPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        return instance;
    }

    /**
     * Set through CollectionPresenterInjector, while WallpaperLivePresenter2 uses
     * WallpaperLivePresenterInjector. It gets the Theme, Settings and Notification factories plus
     * the page getter, but no setting getter.
     */
    private WallpaperLivePresenter injectMembers(WallpaperLivePresenter instance) {
        CollectionPresenterInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        CollectionPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        CollectionPresenterInjector.injectInteractor(instance, SettingsInteractorFactory.create(module));
        CollectionPresenterInjector.injectScreensaverInteractor(instance, NotificationInteractorFactory.create(module));
        return instance;
    }

    /**
     * Same three sources as WallpaperLivePresenter2: Theme factory, page getter, Notification
     * factory.
     */
    private WallpaperPresenter injectMembers(WallpaperPresenter instance) {
        WallpaperPresenterInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        WallpaperPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        WallpaperPresenterInjector.injectScreensaverInteractor(instance, NotificationInteractorFactory.create(module));
        return instance;
    }

    /**
     * Three setters; unlike WallpaperLivePresenter it receives no SettingsInteractorFactory value.
     */
    private WallpaperLivePresenter2 injectMembers(WallpaperLivePresenter2 instance) {
        WallpaperLivePresenterInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        WallpaperLivePresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        WallpaperLivePresenterInjector.injectScreensaverInteractor(instance, NotificationInteractorFactory.create(module));
        return instance;
    }

    /**
     * Set through SiteEditConfirmInjector: the Search field takes SearchInteractorFactory and the
     * AppInfo field reads getAppInfoInteractor.
     */
    private SiteEditFolderPresenter injectMembers(SiteEditFolderPresenter instance) {
        SiteEditConfirmInjector.injectSearchInteractor(instance, SearchInteractorFactory.create(module));
        SiteEditConfirmInjector.injectAppInfoInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getAppInfoInteractor()));
        return instance;
    }

    /**
     * Theme factory for the Wallpaper field and three getters: page, setting and config.
     */
    private AutoWallpaperPresenter injectMembers(AutoWallpaperPresenter instance) {
        AutoWallpaperPresenterInjector.injectWallpaperInteractor(instance, ThemeInteractorFactory.create(module));
        AutoWallpaperPresenterInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getPageInteractor()));
        AutoWallpaperPresenterInjector.injectSetInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getSettingInteractor()));
        AutoWallpaperPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        return instance;
    }

    /**
     * Same pairing as AboutPresenter: the Http field comes from getServerInteractor and the
     * GlobalPreferenceDao field from getConfigInteractor.
     */
    private SwitchVersionPresenter injectMembers(SwitchVersionPresenter instance) {
        SwitchVersionPresenterInjector.injectHttpInteractor(instance, Preconditions.checkNotNullFromComponent(appComponent.getServerInteractor()));
        SwitchVersionPresenterInjector.injectGlobalPreferenceDao(instance, Preconditions.checkNotNullFromComponent(appComponent.getConfigInteractor()));
        return instance;
    }

    /**
     * A mutable builder whose setters return this for chaining. Only build turns its state into a
     * component.
     */
    public static final class Builder {
        /**
         * Optional; stays null until setModule, or until build puts a default there.
         */
        private InteractorModule module;

        /**
         * Required; build throws if it is still null.
         */
        private ApplicationComponent appComponent;

        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException on null, so null cannot clear a value set
         * earlier; a second call simply replaces the first.
         */
        public Builder setModule(InteractorModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Same null rule as setModule; the last non-null value set wins.
         */
        public Builder setAppComponent(ApplicationComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * May be called more than once, and each call returns a new injector built from the
         * builder's current fields.
         */
        public AppComponent build() {
            // The default is written back into the builder, so later build calls on the same
            // builder without setModule reuse that one InteractorModule instead of making a new
            // one.
            if (module == null) {
                this.module = new InteractorModule();
            }
            // checkBuilderRequirement throws IllegalStateException naming ApplicationComponent
            // when it was never set. For example, builder().build() fails here, while
            // builder().setAppComponent(c).build() succeeds with a default module.
            Preconditions.checkBuilderRequirement(appComponent, ApplicationComponent.class);
            return new DaggerLauncherInjector( module, appComponent);
        }
    }
}
