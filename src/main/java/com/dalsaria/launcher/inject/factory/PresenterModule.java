/*
 * Maps each presenter contract interface to one concrete presenter class, each built by passing
 * the BaseView parameter to its constructor. Dagger keys a binding by the declared return type, so
 * a view receives a presenter only through a member typed as that interface, and two methods with
 * the same return type in one component would clash. No method is scoped and each calls new, so
 * every request builds a separate presenter. Inside ViewerComponent the BaseView argument comes
 * from ViewerModule, so all presenters made by one component get the same view.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.ui.autoclean.CleanPresenter;
import com.dalsaria.launcher.ui.autoclean.AutoCleanContract;
import com.dalsaria.launcher.ui.autoclean.AutoCleanPresenter;
import com.dalsaria.launcher.ui.autoclean.CleanContract;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialogContract;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderContract;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppContract;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditFolderPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditContract;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditFolderContract;
import com.dalsaria.launcher.ui.main.viewer.EventContract;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenContract;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarPresenter;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenter;
import com.dalsaria.launcher.ui.main.viewer.ItemListContract;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.TopScreenContract;
import com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.WeatherContract;
import com.dalsaria.launcher.ui.necessary.NecessaryContract;
import com.dalsaria.launcher.ui.necessary.NecessaryPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetContract;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenterImpl;
import com.dalsaria.launcher.ui.set.AboutContract;
import com.dalsaria.launcher.ui.set.AboutPresenter;
import com.dalsaria.launcher.ui.set.CurrencySetContract;
import com.dalsaria.launcher.ui.set.CurrencySetPresenter;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionContract;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionPresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialogContract;
import com.dalsaria.launcher.ui.set.lock.PasswordDialogPresenter;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetContract;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetPresenter;
import com.dalsaria.launcher.ui.set.version.SwitchVersionContract;
import com.dalsaria.launcher.ui.set.version.SwitchVersionPresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiContract;
import com.dalsaria.launcher.ui.set.wifi.WifiPresenter;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionContract;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetContract;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeContract;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikePresenter;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter2;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperPresenter;
import com.dalsaria.launcher.ui.wallpaper.preview.WallpaperPreviewContract;
import com.dalsaria.mvparchitecture.viewer.BaseView;

import dagger.Module;
import dagger.Provides;

/**
 * The class has no fields and an implicit no-argument constructor, so Dagger can create it when a
 * component is built; every method depends only on its argument.
 */
@Module
public class PresenterModule {


    //Presenter begin
    @Provides
    public FirstScreenContract.FirstScreenPresenterContract provideMainViewer(BaseView viewer) {
        // Dagger rejects a null from ViewerModule.provideViewer because that method is not marked
        // nullable, so when called through the component this viewer is non-null; a direct call
        // passes whatever it is given.
        return new FirstScreenPresenter(viewer);
    }

    @Provides
    public ItemListContract.ItemListPresenter provideSecondMainViewer(BaseView viewer) {
        // ItemListContract.ItemListPresenter resolves to SecondScreenPresenter; the method name
        // and the return type differ, and only the return type decides which members receive it.
        return new SecondScreenPresenter(viewer);
    }

    @Provides
    public SiteEditContract.SiteEditPresenter provideSiteEditPresenter(BaseView viewer) {
        // SiteEditContract.SiteEditPresenter and SiteEditFolderContract.Presenter are separate
        // keys, so one view can inject both and get two distinct presenters built on the same
        // viewer.
        return new SiteEditDialogPresenter(viewer);
    }


    @Provides
    public EditAppDialogContract.EditAppPresenter provideEditAppPresenter(BaseView viewer) {
        return new EditAppDialogPresenter(viewer);
    }

    @Provides
    public EditAppFolderContract.Presenter provideEditAppFolderPresenter(BaseView viewer) {
        // EditAppFolderContract.Presenter is served by EditAppFolderDialogPresenter;
        // ViewerComponent injects several dialogs from the same package, and each request builds
        // its own instance.
        return new EditAppFolderDialogPresenter(viewer);
    }

    @Provides
    public GivenAppContract.GivenAppPresenter provideGivenAppPresenter(BaseView viewer) {
        return new GivenAppPresenterImpl(viewer);
    }

    @Provides
    public WallpaperContract.WallpaperPresenter provideWallpaperMainPresenter(BaseView viewer) {
        // The WallpaperContract.WallpaperPresenter binding is satisfied by a WallpaperSettingPresenter
        // instance constructed with the viewer. Whatever injects this type gets that object.
        return new WallpaperSettingPresenter(viewer);
    }

    @Provides
    public WallpaperAutoSetContract.WallpaperAutoSetContractPresenter provideWallpaperAutoSetPresenter(BaseView viewer) {
        // The next two wallpaper bindings use different contracts: WallpaperAutoSetContract maps
        // to WallpaperAutoSetPresenter here and WallpaperLikeContract maps to
        // WallpaperLikePresenter below, the one WallpaperAutoSetDetailPresenterFactory reads.
        return new WallpaperAutoSetPresenter(viewer);
    }


    @Provides
    public WallpaperLikeContract.WallpaperLikeContractPresenter provideWallpaperAutoSetDetailPresenter(BaseView viewer) {
        return new WallpaperLikePresenter(viewer);
    }

    @Provides
    public WallpaperPreviewContract.Presenter provideWallpaperPreviewPresenter(BaseView viewer) {
        // WallpaperPreviewContract.Presenter resolves to PreviewWallpaperPresenter, a fresh
        // instance per request.
        return new PreviewWallpaperPresenter(viewer);
    }

    @Provides
    public ScreensaverContract.Presenter provideScreensaverPresenter(BaseView viewer) {
        return new ScreensaverPresenter(viewer);
    }

    @Provides
    public WeatherContract.WeatherPresenter provideMainViewerFitPresenter(BaseView viewer) {
        // WeatherContract.WeatherPresenter maps to FitWeatherPresenter and, in the next method,
        // EventContract.EventPresenterContract maps to FitStatusBarPresenter; both are separate
        // keys, so one view could hold both.
        return new FitWeatherPresenter(viewer);
    }

    @Provides
    public EventContract.EventPresenterContract provideMainViewerTopPresenter(BaseView viewer) {
        return new FitStatusBarPresenter(viewer);
    }

    /**
     * Read by MainViewerPresenterFactory. TopScreenContract.TopScreenPresenterContract always maps to
     * TopScreenPresenter.
     */
    @Provides
    public TopScreenContract.TopScreenPresenterContract provideTopScreenPresenter(BaseView viewer) {
        return new TopScreenPresenter(viewer);
    }

    @Provides
    public CurrencySetContract.Presenter provideSetPresenter(BaseView viewer) {
        // CurrencySetContract.Presenter is served by CurrencySetPresenter;
        // AboutContract.Presenter, bound further down through provideSetCommonPresenter, is a
        // different key and gets AboutPresenter.
        return new CurrencySetPresenter(viewer);
    }

    @Provides
    public ScreensaverSetContract.ScreensaverSetPresenter provideScreensaverSetPresenter(BaseView viewer) {
        // ScreensaverContract, ScreensaverSetContract and ScreensaverMyContract each have their
        // own method here, so each screensaver screen receives its own presenter type rather than
        // a shared one.
        return new ScreensaverSetPresenterImpl(viewer);
    }


    @Provides
    public WxFastTransmissionContract.Presenter provideWxTransmissionPresenter(BaseView viewer) {
        // WxFastTransmissionContract.Presenter maps to WxFastTransmissionPresenter, read by
        // WxTransmissionPresenterFactory.
        return new WxFastTransmissionPresenter(viewer);
    }

    @Provides
    public ScreensaverMyContract.Presenter provideScreensaverMyPresenter(BaseView viewer) {
        return new ScreensaverMyPresenter(viewer);
    }

    @Provides
    public WifiContract.Presenter provideWifiPresenter(BaseView viewer) {
        return new WifiPresenter(viewer);
    }

    @Provides
    public UTransmissionSetContract.Presenter provideUTransmissionPresenter(BaseView viewer) {
        // UTransmissionSetContract.Presenter maps to UTransmissionSetPresenter, read by
        // UTransmissionSetPresenterFactory.
        return new UTransmissionSetPresenter(viewer);
    }

    @Provides
    public AutoCleanContract.AutoCleanPresenterContract provideAutoCleanPresenter(BaseView viewer) {
        // AutoCleanContract.AutoCleanPresenterContract resolves to AutoCleanPresenter; the clean
        // binding that follows uses a different contract type, so the two never compete.
        return new AutoCleanPresenter(viewer);
    }

    @Provides
    public CleanContract.CleanPresenterContract provideCleanPresenter(BaseView viewer) {
        // CleanContract.CleanPresenterContract is satisfied by an CleanPresenter instance
        // built from the viewer.
        return new CleanPresenter(viewer);
    }


    @Provides
    public AboutContract.Presenter provideSetCommonPresenter(BaseView viewer) {
        return new AboutPresenter(viewer);
    }

    @Provides
    public NecessaryContract.Presenter provideNecessaryPresenter(BaseView viewer) {
        // NecessaryContract.Presenter is satisfied by a NecessaryPresenter instance constructed
        // with the viewer.
        return new NecessaryPresenter(viewer);
    }

    /**
     * The next four bindings all use nested WallpaperContract types as keys: WallpaperPathView to
     * WallpaperPresenter, WallpaperPathCallback to WallpaperLivePresenter2, WallpaperItemView to
     * WallpaperLivePresenter, WallpaperListView to WallpaperFunctionPresenter. Changing a return
     * type here changes the key, so the declared type of the member that injects it must change
     * with it.
     */
    @Provides
    public WallpaperContract.WallpaperPathView provideWallpaperLivePresenter(BaseView viewer){
        return new WallpaperPresenter(viewer);
    }

    @Provides
    public WallpaperContract.WallpaperPathCallback provideWallpaperFunctionPresenter(BaseView viewer){
        return new WallpaperLivePresenter2(viewer);
    }

    @Provides
    public WallpaperContract.WallpaperItemView provideWallpaperFragmentPresenter(BaseView viewer){
        // WallpaperFragmentPresenterFactory reads this method, so its WallpaperItemView is a
        // WallpaperLivePresenter.
        return new WallpaperLivePresenter(viewer);
    }

    @Provides
    public WallpaperContract.WallpaperListView provideWallpaperCollectionPresenter(BaseView viewer){
        // WallpaperCollectionPresenterFactory reads this method, so its WallpaperListView is a
        // WallpaperFunctionPresenter.
        return new WallpaperFunctionPresenter(viewer);
    }

    @Provides
    public SiteEditFolderContract.Presenter provideSiteEditFolderPresenter(BaseView viewer) {
        // SiteEditFolderContract.Presenter is satisfied by a SiteEditFolderPresenter instance built
        // with the viewer.
        return new SiteEditFolderPresenter(viewer);
    }

    @Provides
    public FileFastTransmissionContract.Presenter provideFileTransmissionPresenter(BaseView viewer) {
        // FileTransmissionPresenterFactory reads this method.
        return new FileFastTransmissionPresenter(viewer);
    }

    @Provides
    public PasswordDialogContract.Presenter provideLockPresenter(BaseView viewer) {
        // ViewerComponent injects both PasswordDialog and PasswordSetActivity; each injection
        // request for this type builds its own PasswordDialogPresenter.
        return new PasswordDialogPresenter(viewer);
    }

    @Provides
    public SwitchVersionContract.Presenter provideVersionPresenter(BaseView viewer) {
        // SwitchVersionContract.Presenter maps to SwitchVersionPresenter, built new per request
        // like every other binding here.
        return new SwitchVersionPresenter(viewer);
    }

//Presenter end

}
