/*
 * Builds presenters for the launcher's activities, dialogs, fragments and custom views and hands
 * each one to its host through the matching injector class. A public inject overload forwards to a
 * private injectMembers overload, which calls a private provide method. That provide method asks a
 * presenter factory for a new object, passing the shared PresenterModule and the viewer produced
 * from the ViewerModule. Some hosts also receive Gson or interactors read from
 * ApplicationComponent, and each of those reads is null-checked. The three collaborators are fixed
 * at build time by the Builder, which requires the ViewerModule and ApplicationComponent and
 * creates a PresenterModule when none was set.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.inject.app.ApplicationComponent;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivityInjector;
import com.dalsaria.launcher.ui.autoclean.AutoCleanContract;
import com.dalsaria.launcher.ui.autoclean.CleanActivity;
import com.dalsaria.launcher.ui.autoclean.CleanActivityInjector;
import com.dalsaria.launcher.ui.autoclean.CleanContract;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialogContract;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialogMembersInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialogInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialogInjector;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderContract;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialogInjector;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppContract;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialogPresenterInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialogInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialogInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogInjector;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditFolderContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditPresenterHolderInjector;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.main.viewer.EventContract;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenContract;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewInjector;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarViewInjector;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherViewInjector;
import com.dalsaria.launcher.ui.main.viewer.ItemListContract;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.TopScreenContract;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer_MembersInjector;
import com.dalsaria.launcher.ui.main.viewer.WeatherContract;
import com.dalsaria.launcher.ui.necessary.NecessaryContract;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivityInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity_PresenterInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity_PresenterInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivityInjector;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetContract;
import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.launcher.ui.set.AboutActivity_MembersInjector;
import com.dalsaria.launcher.ui.set.AboutContract;
import com.dalsaria.launcher.ui.set.CurrencySetActivity;
import com.dalsaria.launcher.ui.set.CurrencySetActivity_MembersInjector;
import com.dalsaria.launcher.ui.set.CurrencySetContract;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivityInjector;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenterFactory;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenterInjector;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialogInjector;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppPresenter;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivityInjector;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionContract;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordDialogContract;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog_MembersInjector;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity_MembersInjector;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetActivityInjector;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetContract;
import com.dalsaria.launcher.ui.set.version.SwitchVersionActivity;
import com.dalsaria.launcher.ui.set.version.SwitchVersionActivityInjector;
import com.dalsaria.launcher.ui.set.version.SwitchVersionContract;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivityInjector;
import com.dalsaria.launcher.ui.set.wifi.WifiContract;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionContract;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetInjector;
import com.dalsaria.launcher.ui.tab.TabMenuDialog;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivityMembersInjector;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetContract;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeContract;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeDialog;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeDialogMembersInjector;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivityInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragmentInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragmentInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragmentInjector;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLiveFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLiveFragmentInjector;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivityInjector;
import com.dalsaria.launcher.ui.wallpaper.preview.WallpaperPreviewContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * The only way in is builder(), since the constructor is private. No presenter is kept in a field,
 * so each injection builds its presenter anew, and two hosts injected one after another get
 * separate presenter objects from this class.
 */
@DaggerGenerated
public final class DaggerAppComponent implements ViewerComponent {
    /**
     * Passed to every presenter factory call; set once by the Builder, either supplied by the
     * caller or a fresh default.
     */
    private final PresenterModule module;

    /**
     * Source of the viewer object: each provide method calls ViewerModuleFactory.provideViewer on
     * it again rather than holding a result, so no viewer object is cached by this class.
     */
    private final ViewerModule holder;

    /**
     * Supplies Gson and the config and page interactors. Each getter is called anew per injection,
     * and a null result stops that injection with a NullPointerException from
     * checkNotNullFromComponent.
     */
    private final ApplicationComponent dependencies;

    /**
     * Only called from Builder.build after holder and dependencies have passed their checks and
     * module has been defaulted, so none of the three arguments is null here.
     */
    private DaggerAppComponent(ViewerModule holderParam, PresenterModule moduleParam, ApplicationComponent dependenciesParam) {
        module = moduleParam;
        holder = holderParam;
        dependencies = dependenciesParam;
    }

    /**
     * Set viewerModule and appComponent, optionally presenterModule, then call build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Feeds CleanActivity only; the presenter for AutoCleanActivity comes from
     * provideAutoCleanViewPresenter, so the word AutoClean in this name does not pick the screen.
     */
    private CleanContract.CleanPresenterContract provideAutoCleanPresenter() {
        return NoopFactory.createAutoCleanScanPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Serves AboutActivity; the object comes from SettingPresenterFactory.
     */
    private AboutContract.Presenter provideAboutPresenter() {
        return SettingPresenterFactory.createSettingPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Serves three hosts: SiteEditDialog, ShowFolderAppDialog and AddAppToFolderDialog each call
     * it separately, so each of them gets its own presenter rather than one shared object.
     */
    private SiteEditContract.SiteEditPresenter provideSiteEditPresenter() {
        return SiteEditPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds FirstScreenViewer through ViewerDPresenterFactory; that viewer also takes Gson,
     * injected after this presenter.
     */
    private FirstScreenContract.FirstScreenPresenterContract provideViewerPresenter() {
        return ViewerDPresenterFactory.createFirstScreenPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds SecondScreenViewer; its presenter type is ItemListContract.ItemListPresenter, not a
     * type named for the second screen.
     */
    private ItemListContract.ItemListPresenter provideSecondScreenPresenter() {
        return ViewerPPresenterFactory.createSecondScreenPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds WallpaperSettingActivity; WallpaperFragment takes its presenter from
     * WallpaperMainPresenterFactory2 in provideWallpaperFragmentPresenter, a different factory.
     */
    private WallpaperContract.WallpaperPresenter provideWallpaperPresenter() {
        return WallpaperMainPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private WallpaperLikeContract.WallpaperLikeContractPresenter provideWallpaperLikePresenter() {
        return WallpaperAutoSetDetailPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds PreviewWallpaperActivity, whose injectMembers also supplies Gson from
     * ApplicationComponent.
     */
    private WallpaperPreviewContract.Presenter providePreviewPresenter() {
        return WallpaperPreviewPresenterFactory.createWallpaperPreviewPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private EditAppDialogContract.EditAppPresenter provideEditAppPresenter() {
        return EditAppDialogPresenterFactory.createEditAppDialogPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Presenter source for CreateAppFolderDialog, EditAppFolderDialog and DeleteSureDialog. Each
     * call yields a new instance, so a presenter created for one dialog is not reached by the
     * others through this class.
     */
    private EditAppFolderContract.Presenter provideEditAppFolderPresenter() {
        return EditAppFolderDialogPresenterFactory.createEditAppFolderDialogPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private GivenAppContract.GivenAppPresenter provideGivenAppPresenter() {
        return GivenAppDialogPresenterFactory.createGivenAppDialogPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Built in two steps: DirectAppPresenterFactory constructs the presenter from the viewer
     * alone, then injectMembers(DirectAppPresenter) gives it the global interactor from
     * ApplicationComponent before it is returned. Without that second call DirectAppActivity would
     * get a presenter that never received the interactor. PresenterModule takes no part in this
     * presenter.
     */
    private DirectAppPresenter provideDirectPresenter() {
        return injectMembers(DirectAppPresenterFactory.newDirectAppPresenter(ViewerModuleFactory.provideViewer(holder)));
    }

    private ScreensaverContract.Presenter provideScreensaverPresenter() {
        return ScreensaverPresenterFactory.createScreensaverPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * FitWeatherView and FitStatusBarView are views rather than activities but are injected the
     * same way, each with one presenter, from ViewerLPresenterFactory here and
     * ViewerHPresenterFactory below.
     */
    private WeatherContract.WeatherPresenter provideFitWeatherPresenter() {
        return ViewerLPresenterFactory.createFitWeatherPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private EventContract.EventPresenterContract provideFitStatusBarPresenter() {
        return ViewerHPresenterFactory.createFitStatusBarPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds TopScreenViewer; several factories share the method name providePresenter, so the
     * factory class, not the method name, tells them apart.
     */
    private TopScreenContract.TopScreenPresenterContract provideTopScreenPresenter() {
        return MainViewerPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds both CurrencySetActivity and PasswordSetActivity; PasswordDialog uses
     * providePasswordPresenter instead.
     */
    private CurrencySetContract.Presenter provideSetPresenter() {
        return SettingAppFilterPresenterFactory.createSettingAppFilterPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds ScreensaverSetActivity; ScreensaverActivity and ScreensaverMyActivity have their own
     * providers, so the three screensaver screens each use a different factory.
     */
    private ScreensaverSetContract.ScreensaverSetPresenter provideScreensaverSetPresenter() {
        return ScreensaverKPresenterFactory.createScreensaverSetPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private WallpaperAutoSetContract.WallpaperAutoSetContractPresenter provideWallpaperAutoSetPresenter() {
        return WallpaperAutoSetPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds PasswordDialog only, through LockSettingPresenterFactory.
     */
    private PasswordDialogContract.Presenter providePasswordPresenter() {
        return LockSettingPresenterFactory.createLockSettingPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Constructed directly with new from the viewer only; no factory and no PresenterModule take
     * part, and this class injects no further members into it.
     */
    private SelectAppPresenter provideSelectAppPresenter() {
        return new SelectAppPresenter(ViewerModuleFactory.provideViewer(holder));
    }

    private ScreensaverMyContract.Presenter provideScreensaverMyPresenter() {
        return ScreensaverEPresenterFactory.createScreensaverMyPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * The three transmission settings screens (Wx, file and UTransmission) each use their own
     * factory, all with the same module and a viewer obtained anew per call.
     */
    private WxFastTransmissionContract.Presenter provideWxPresenter() {
        return WxTransmissionPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private WifiContract.Presenter provideWifiPresenter() {
        return WifiPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private FileFastTransmissionContract.Presenter provideFilePresenter() {
        return FileTransmissionPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private UTransmissionSetContract.Presenter provideUTransmissionPresenter() {
        return UTransmissionSetPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds AutoCleanActivity, the counterpart of provideAutoCleanPresenter.
     */
    private AutoCleanContract.AutoCleanPresenterContract provideAutoCleanViewPresenter() {
        return AutoCleanPresenterFactory.createAutoCleanPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private NecessaryContract.Presenter provideNecessaryPresenter() {
        return NecessaryPresenterFactory.createNecessaryPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * The return types of this and the next three methods are WallpaperContract view and callback
     * types, yet they are injected as the presenters of the four wallpaper fragments; the factory
     * behind each decides the concrete object.
     */
    private WallpaperContract.WallpaperPathView provideWallpaperFragmentPresenter() {
        return WallpaperMainPresenterFactory2.createWallpaperMainPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private WallpaperContract.WallpaperPathCallback provideWallpaperLivePresenter() {
        return WallpaperMainViewFactory.createWallpaperMainView(module, ViewerModuleFactory.provideViewer(holder));
    }

    private WallpaperContract.WallpaperItemView provideCollectionPresenter() {
        return WallpaperFragmentPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    private WallpaperContract.WallpaperListView provideWallpaperFunctionPresenter() {
        return WallpaperCollectionPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds only SiteEditAppDialog; SiteEditDialog takes its presenter from
     * provideSiteEditPresenter.
     */
    private SiteEditFolderContract.Presenter provideSiteEditDialogPresenter() {
        return SiteEditFolderPresenterFactory.providePresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Feeds SwitchVersionActivity, which also gets the config interactor after this presenter.
     */
    private SwitchVersionContract.Presenter provideVersionPresenter() {
        return VersionSettingPresenterFactory.createVersionSettingPresenter(module, ViewerModuleFactory.provideViewer(holder));
    }

    /**
     * Public entry for a host: the host passes itself, and the private injectMembers overload
     * chosen by its static type does the work. Overloads are chosen at compile time, so a subclass
     * passed through a variable of this type is injected as this type.
     */
    @Override
    public void inject(CleanActivity cleanActivity) {
        injectMembers(cleanActivity);
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
        injectMembers(aboutActivity);
    }

    // Nothing to inject.
    @Override
    public void inject(TabMenuDialog tabMenuDialog) {
    }

    @Override
    public void inject(SiteEditDialog siteEditDialog) {
        injectMembers(siteEditDialog);
    }

    /**
     * Runs synchronously; calling it twice on one viewer asks the factory for a second presenter
     * and reads Gson a second time.
     */
    @Override
    public void inject(FirstScreenViewer firstScreenViewer) {
        injectMembers(firstScreenViewer);
    }

    @Override
    public void inject(SecondScreenViewer secondScreenViewer) {
        injectMembers(secondScreenViewer);
    }

    @Override
    public void inject(WallpaperSettingActivity wallpaperSettingActivity) {
        injectMembers(wallpaperSettingActivity);
    }

    @Override
    public void inject(WallpaperLikeDialog wallpaperLikeDialog) {
        injectMembers(wallpaperLikeDialog);
    }

    @Override
    public void inject(PreviewWallpaperActivity previewWallpaperActivity) {
        injectMembers(previewWallpaperActivity);
    }

    @Override
    public void inject(EditAppDialog editAppDialog) {
        injectMembers(editAppDialog);
    }

    @Override
    public void inject(CreateAppFolderDialog createAppFolderDialog) {
        injectMembers(createAppFolderDialog);
    }

    @Override
    public void inject(EditAppFolderDialog editAppFolderDialog) {
        injectMembers(editAppFolderDialog);
    }

    @Override
    public void inject(ShowFolderAppDialog showFolderAppDialog) {
        injectMembers(showFolderAppDialog);
    }

    @Override
    public void inject(GivenAppDialog givenAppDialog) {
        injectMembers(givenAppDialog);
    }

    @Override
    public void inject(AddAppToFolderDialog addAppToFolderDialog) {
        injectMembers(addAppToFolderDialog);
    }

    /**
     * The presenter handed over comes from provideDirectPresenter, which runs its own
     * members-injection step, so this call goes through two injectMembers overloads.
     */
    @Override
    public void inject(DirectAppActivity directAppActivity) {
        injectMembers(directAppActivity);
    }

    @Override
    public void inject(DeleteSureDialog deleteSureDialog) {
        injectMembers(deleteSureDialog);
    }

    @Override
    public void inject(ScreensaverActivity screensaverActivity) {
        injectMembers(screensaverActivity);
    }

    @Override
    public void inject(FitWeatherView fitWeatherView) {
        injectMembers(fitWeatherView);
    }

    @Override
    public void inject(FitStatusBarView fitStatusBarView) {
        injectMembers(fitStatusBarView);
    }

    @Override
    public void inject(TopScreenViewer topScreenViewer) {
        injectMembers(topScreenViewer);
    }

    @Override
    public void inject(CurrencySetActivity currencySetActivity) {
        injectMembers(currencySetActivity);
    }

    @Override
    public void inject(ScreensaverSetActivity screensaverSetActivity) {
        injectMembers(screensaverSetActivity);
    }

    @Override
    public void inject(WallpaperAutoSetActivity wallpaperAutoSetActivity) {
        injectMembers(wallpaperAutoSetActivity);
    }

    @Override
    public void inject(PasswordSetActivity passwordSetActivity) {
        injectMembers(passwordSetActivity);
    }

    @Override
    public void inject(PasswordDialog passwordDialog) {
        injectMembers(passwordDialog);
    }

    @Override
    public void inject(SelectAppDialog selectAppDialog) {
        injectMembers(selectAppDialog);
    }

    @Override
    public void inject(ScreensaverMyActivity screensaverMyActivity) {
        injectMembers(screensaverMyActivity);
    }

    @Override
    public void inject(WxFastTransmissionSetActivity wxFastTransmissionSetActivity) {
        injectMembers(wxFastTransmissionSetActivity);
    }

    @Override
    public void inject(WifiActivity wifiActivity) {
        injectMembers(wifiActivity);
    }

    @Override
    public void inject(FileFastTransmissionActivity fileFastTransmissionActivity) {
        injectMembers(fileFastTransmissionActivity);
    }

    @Override
    public void inject(UTransmissionSetActivity uTransmissionSetActivity) {
        injectMembers(uTransmissionSetActivity);
    }

    @Override
    public void inject(AutoCleanActivity autoCleanActivity) {
        injectMembers(autoCleanActivity);
    }

    @Override
    public void inject(TvNecessaryActivity tvNecessaryActivity) {
        injectMembers(tvNecessaryActivity);
    }

    /**
     * Fragments take the same path as activities; this class keeps no reference to the fragment
     * once the call returns.
     */
    @Override
    public void inject(WallpaperFragment wallpaperFragment) {
        injectMembers(wallpaperFragment);
    }

    @Override
    public void inject(WallpaperLiveFragment fragment) {
        injectMembers(fragment);
    }

    @Override
    public void inject(CollectionFragment fragment) {
        injectMembers(fragment);
    }

    @Override
    public void inject(WallpaperFunctionFragment wallpaperFunctionFragment) {
        injectMembers(wallpaperFunctionFragment);
    }

    @Override
    public void inject(SiteEditAppDialog siteEditPresenterHolder) {
        injectMembers(siteEditPresenterHolder);
    }

    // Nothing to inject.
    @Override
    public void inject(AutoWallpaperImageView autoWallpaperImageView) {
    }

    /**
     * Unlike most hosts, SwitchVersionActivity receives two values; see its injectMembers.
     */
    @Override
    public void inject(SwitchVersionActivity switchVersionActivity) {
        injectMembers(switchVersionActivity);
    }

    /**
     * Each injectMembers overload returns the instance it was given; the public inject overloads
     * ignore that result, and only provideDirectPresenter uses it.
     */
    private CleanActivity injectMembers(CleanActivity instance) {
        CleanActivityInjector.injectPresenter(instance, provideAutoCleanPresenter());
        return instance;
    }

    /**
     * AboutActivity receives only its presenter; none of the Gson or interactors from
     * ApplicationComponent are passed to it.
     */
    private AboutActivity injectMembers(AboutActivity instance) {
        AboutActivity_MembersInjector.injectPresenter(instance, provideAboutPresenter());
        return instance;
    }

    private SiteEditDialog injectMembers(SiteEditDialog instance) {
        SiteEditDialogInjector.injectPresenter(instance, provideSiteEditPresenter());
        return instance;
    }

    /**
     * Presenter first, then Gson. getGson is read from ApplicationComponent on each call; if it
     * returns null, checkNotNullFromComponent throws NullPointerException after the presenter step
     * has already run.
     */
    private FirstScreenViewer injectMembers(FirstScreenViewer instance) {
        FirstScreenViewInjector.injectPresenter(instance, provideViewerPresenter());
        FirstScreenViewInjector.injectGsonDecorator(instance, Preconditions.checkNotNullFromComponent(dependencies.getGson()));
        return instance;
    }

    private SecondScreenViewer injectMembers(SecondScreenViewer instance) {
        SecondScreenViewer_MembersInjector.injectPresenter(instance, provideSecondScreenPresenter());
        return instance;
    }

    private WallpaperSettingActivity injectMembers(WallpaperSettingActivity instance) {
        WallpaperSettingActivityInjector.injectPresenter(instance, provideWallpaperPresenter());
        return instance;
    }

    private WallpaperLikeDialog injectMembers(WallpaperLikeDialog instance) {
        WallpaperLikeDialogMembersInjector.injectPresenter(instance, provideWallpaperLikePresenter());
        return instance;
    }

    /**
     * Same two-value pattern as FirstScreenViewer, but the presenter goes through
     * injectMPresenter.
     */
    private PreviewWallpaperActivity injectMembers(PreviewWallpaperActivity instance) {
        PreviewWallpaperActivityInjector.injectMPresenter(instance, providePreviewPresenter());
        PreviewWallpaperActivityInjector.injectGsonDecorator(instance, Preconditions.checkNotNullFromComponent(dependencies.getGson()));
        return instance;
    }

    private EditAppDialog injectMembers(EditAppDialog instance) {
        EditAppDialogMembersInjector.injectPresenter(instance, provideEditAppPresenter());
        return instance;
    }

    private CreateAppFolderDialog injectMembers(CreateAppFolderDialog instance) {
        CreateAppFolderDialogInjector.injectPresenter(instance, provideEditAppFolderPresenter());
        return instance;
    }

    private EditAppFolderDialog injectMembers(EditAppFolderDialog instance) {
        EditAppFolderDialogInjector.injectPresenter(instance, provideEditAppFolderPresenter());
        return instance;
    }

    private ShowFolderAppDialog injectMembers(ShowFolderAppDialog instance) {
        ShowFolderAppDialogInjector.injectPresenter(instance, provideSiteEditPresenter());
        return instance;
    }

    private GivenAppDialog injectMembers(GivenAppDialog instance) {
        GivenAppDialogPresenterInjector.injectPresenter(instance, provideGivenAppPresenter());
        return instance;
    }

    private AddAppToFolderDialog injectMembers(AddAppToFolderDialog instance) {
        AddAppToFolderDialogInjector.injectPresenter(instance, provideSiteEditPresenter());
        return instance;
    }

    /**
     * Fills a presenter rather than a view: the config interactor from ApplicationComponent is
     * handed to DirectAppPresenterInjector. It is called only from provideDirectPresenter, so
     * every DirectAppPresenter this class builds has gone through it.
     */
    private DirectAppPresenter injectMembers(DirectAppPresenter instance) {
        DirectAppPresenterInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(dependencies.getConfigInteractor()));
        return instance;
    }

    private DirectAppActivity injectMembers(DirectAppActivity instance) {
        DirectAppActivityInjector.injectPresenter(instance, provideDirectPresenter());
        return instance;
    }

    /**
     * Uses the same provider as the two folder dialogs above, so all three ask
     * EditAppFolderDialogPresenterFactory for their presenter.
     */
    private DeleteSureDialog injectMembers(DeleteSureDialog instance) {
        DeleteSureDialogInjector.injectPresenter(instance, provideEditAppFolderPresenter());
        return instance;
    }

    private ScreensaverActivity injectMembers(ScreensaverActivity instance) {
        ScreensaverActivity_PresenterInjector.injectPresenter(instance, provideScreensaverPresenter());
        return instance;
    }

    private FitWeatherView injectMembers(FitWeatherView instance) {
        FitWeatherViewInjector.injectPresenter(instance, provideFitWeatherPresenter());
        return instance;
    }

    private FitStatusBarView injectMembers(FitStatusBarView instance) {
        FitStatusBarViewInjector.injectPresenter(instance, provideFitStatusBarPresenter());
        return instance;
    }

    private TopScreenViewer injectMembers(TopScreenViewer instance) {
        TopScreenViewer_MembersInjector.injectPresenter(instance, provideTopScreenPresenter());
        return instance;
    }

    private CurrencySetActivity injectMembers(CurrencySetActivity instance) {
        CurrencySetActivity_MembersInjector.injectPresenter(instance, provideSetPresenter());
        return instance;
    }

    private ScreensaverSetActivity injectMembers(ScreensaverSetActivity instance) {
        ScreensaverSetActivityInjector.injectPresenter(instance, provideScreensaverSetPresenter());
        return instance;
    }

    /**
     * Three values in fixed order: the config interactor, the page interactor (injected as the
     * cache interactor), then the auto-set presenter. Both interactors are read and null-checked
     * before the presenter is built, so a null interactor throws before any presenter is created.
     */
    private WallpaperAutoSetActivity injectMembers(WallpaperAutoSetActivity instance) {
        WallpaperAutoSetActivityMembersInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(dependencies.getConfigInteractor()));
        WallpaperAutoSetActivityMembersInjector.injectCacheInteractor(instance, Preconditions.checkNotNullFromComponent(dependencies.getPageInteractor()));
        WallpaperAutoSetActivityMembersInjector.injectAutoPresenter(instance, provideWallpaperAutoSetPresenter());
        return instance;
    }

    /**
     * Reuses provideSetPresenter, so PasswordSetActivity and CurrencySetActivity each get an
     * object from SettingAppFilterPresenterFactory.
     */
    private PasswordSetActivity injectMembers(PasswordSetActivity instance) {
        PasswordSetActivity_MembersInjector.injectPresenter(instance, provideSetPresenter());
        return instance;
    }

    private PasswordDialog injectMembers(PasswordDialog instance) {
        PasswordDialog_MembersInjector.injectPasswordDialogPresenter(instance, providePasswordPresenter());
        return instance;
    }

    private SelectAppDialog injectMembers(SelectAppDialog instance) {
        SelectAppDialogInjector.injectPresenter(instance, provideSelectAppPresenter());
        return instance;
    }

    private ScreensaverMyActivity injectMembers(ScreensaverMyActivity instance) {
        ScreensaverMyActivity_PresenterInjector.injectPresenter(instance, provideScreensaverMyPresenter());
        return instance;
    }

    private WxFastTransmissionSetActivity injectMembers(WxFastTransmissionSetActivity instance) {
        WxFastTransmissionSetInjector.injectPresenter(instance, provideWxPresenter());
        return instance;
    }

    private WifiActivity injectMembers(WifiActivity instance) {
        WifiActivityInjector.injectPresenter(instance, provideWifiPresenter());
        return instance;
    }

    private FileFastTransmissionActivity injectMembers(FileFastTransmissionActivity instance) {
        FileFastTransmissionActivityInjector.injectPresenter(instance, provideFilePresenter());
        return instance;
    }

    private UTransmissionSetActivity injectMembers(UTransmissionSetActivity instance) {
        UTransmissionSetActivityInjector.injectPresenter(instance, provideUTransmissionPresenter());
        return instance;
    }

    private AutoCleanActivity injectMembers(AutoCleanActivity instance) {
        AutoCleanActivityInjector.injectPresenter(instance, provideAutoCleanViewPresenter());
        return instance;
    }

    private TvNecessaryActivity injectMembers(TvNecessaryActivity instance) {
        TvNecessaryActivityInjector.injectPresenter(instance, provideNecessaryPresenter());
        return instance;
    }

    private WallpaperFragment injectMembers(WallpaperFragment instance) {
        WallpaperFragmentInjector.injectPresenter(instance, provideWallpaperFragmentPresenter());
        return instance;
    }

    private WallpaperLiveFragment injectMembers(WallpaperLiveFragment instance) {
        WallpaperLiveFragmentInjector.injectPresenter(instance, provideWallpaperLivePresenter());
        return instance;
    }

    private CollectionFragment injectMembers(CollectionFragment instance) {
        CollectionFragmentInjector.injectPresenter(instance, provideCollectionPresenter());
        return instance;
    }

    private WallpaperFunctionFragment injectMembers(WallpaperFunctionFragment instance) {
        WallpaperFunctionFragmentInjector.injectPresenter(instance, provideWallpaperFunctionPresenter());
        return instance;
    }

    /**
     * The injector here is SiteEditPresenterHolderInjector, and the presenter type is
     * SiteEditFolderContract.Presenter, not the SiteEditContract presenter that the other
     * site-edit dialogs get.
     */
    private SiteEditAppDialog injectMembers(SiteEditAppDialog instance) {
        SiteEditPresenterHolderInjector.injectPresenter(instance, provideSiteEditDialogPresenter());
        return instance;
    }

    /**
     * Unlike WallpaperAutoSetActivity, the presenter is built and handed over first and the config
     * interactor second, so a null config interactor throws only after the presenter step.
     */
    private SwitchVersionActivity injectMembers(SwitchVersionActivity instance) {
        SwitchVersionActivityInjector.injectPresenter(instance, provideVersionPresenter());
        SwitchVersionActivityInjector.injectGlobalInteractor(instance, Preconditions.checkNotNullFromComponent(dependencies.getConfigInteractor()));
        return instance;
    }

    /**
     * Collects the three collaborators; setters may be called in any order and repeated, with the
     * last value kept. build clears nothing, so one Builder can build several components that
     * share the same module and dependency objects.
     */
    public static final class Builder {
        /**
         * Left null unless presenterModule is called; build replaces null with a new
         * PresenterModule and stores it here as well.
         */
        private PresenterModule module;

        private ViewerModule holder;

        private ApplicationComponent dependencies;

        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException at once for a null argument, so a null module
         * is reported here rather than in build. Required: build fails if this was never called.
         */
        public Builder viewerModule(ViewerModule holder) {
            this.holder = Preconditions.checkNotNull(holder);
            return this;
        }

        /**
         * Optional, but a null argument still fails immediately; to get the default module, do not
         * call this at all.
         */
        public Builder presenterModule(PresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Required; passing null fails immediately here, and never calling it fails in build.
         */
        public Builder appComponent(ApplicationComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Checks run in a fixed order: a missing ViewerModule is reported first with
         * IllegalStateException, then the PresenterModule default is applied, then
         * ApplicationComponent is checked. Example: a builder given only appComponent fails on
         * ViewerModule; one given only viewerModule fails on ApplicationComponent after storing a
         * default PresenterModule.
         */
        public ViewerComponent build() {
            Preconditions.checkBuilderRequirement(holder, ViewerModule.class);
            // The presenter module is optional and falls back to a default instance.
            if (module == null) {
                this.module = new PresenterModule();
            }
            Preconditions.checkBuilderRequirement(dependencies, ApplicationComponent.class);
            // Argument order matches the private constructor: viewer module, presenter module,
            // then ApplicationComponent.
            return new DaggerAppComponent(holder, module, dependencies);
        }
    }
}
