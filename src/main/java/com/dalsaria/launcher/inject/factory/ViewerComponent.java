/*
 * Declares the Dagger component that injects presenters and the current view into activities,
 * dialogs, custom views and fragments. Building it needs an ApplicationComponent, whose exposed
 * bindings become usable here, and a ViewerModule instance, because that module has no no-argument
 * constructor; PresenterModule can be created by Dagger. Each inject method fills the @Inject
 * members of its argument, resolving presenters through PresenterModule with the single BaseView
 * held by ViewerModule.
 */
package com.dalsaria.launcher.inject.factory;

import com.dalsaria.launcher.inject.app.ApplicationComponent;
import com.dalsaria.launcher.inject.scope.ViewerScope;
import com.dalsaria.launcher.ui.autoclean.AutoCleanActivity;
import com.dalsaria.launcher.ui.autoclean.CleanActivity;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.CreateAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.DeleteSureDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.AddAppToFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditAppDialog;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.AboutActivity;
import com.dalsaria.launcher.ui.set.CurrencySetActivity;
import com.dalsaria.launcher.ui.set.direct.DirectAppActivity;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.lock.PasswordSetActivity;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.version.SwitchVersionActivity;
import com.dalsaria.launcher.ui.set.wifi.WifiActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.tab.TabMenuDialog;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetActivity;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikeDialog;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingActivity;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.CollectionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionFragment;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLiveFragment;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;

import dagger.Component;

@ViewerScope
@Component(dependencies = {ApplicationComponent.class}, modules = {ViewerModule.class, PresenterModule.class})
public interface ViewerComponent {

    // Dagger picks the overload by the argument's compile-time type and injects the members of
    // that class and its superclasses, so a subclass passed here has its own @Inject members left
    // unset; a subclass needs its own method.
    void inject(AutoCleanActivity activity);

    void inject(CleanActivity activity);

    // Dialog//////////////////////////////////////////////////////////////////////////////////////

    void inject(EditAppDialog dialog);


    // Each dialog is filled in when its owner calls the matching method; until that call returns,
    // its injected members are still null.
    void inject(CreateAppFolderDialog dialog);

    void inject(DeleteSureDialog dialog);

    void inject(EditAppFolderDialog dialog);

    void inject(GivenAppDialog dialog);

    // AddAppToFolderDialog, ShowFolderAppDialog and SiteEditDialog share one package but get
    // separate methods, because Dagger matches the exact parameter type.
    void inject(AddAppToFolderDialog dialog);

    void inject(ShowFolderAppDialog dialog);

    void inject(SiteEditDialog dialog);

    // SiteEditAppDialog is injected through this component like the dialogs, so its
    // presenters share the component's single viewer.
    void inject(SiteEditAppDialog dialog);

    // Custom views are injected the same way as activities; whatever asks for BaseView in this
    // component gets the view held by ViewerModule, not the view passed here.
    void inject(AutoWallpaperImageView autoWallpaperImageView);

    void inject(FirstScreenViewer firstScreenViewer);


    void inject(FitStatusBarView fitStatusBarView);

    void inject(FitWeatherView fitWeatherView);

    // FirstScreenViewer and SecondScreenViewer can each inject their own contract type,
    // FirstScreenContract and ItemListContract, which PresenterModule binds to different
    // presenters.
    void inject(SecondScreenViewer secondScreenViewer);

    // TopScreenViewer gets its TopScreenContract.Presenter from provideTopScreenPresenter.
    void inject(TopScreenViewer topScreenViewer);

    void inject(TvNecessaryActivity activity);

    // ScreensaverActivity, ScreensaverMyActivity and ScreensaverSetActivity each have their own
    // contract binding in PresenterModule, so one presenter class does not serve all three.
    void inject(ScreensaverActivity screensaverActivity);

    void inject(ScreensaverMyActivity screensaverMyActivity);

    void inject(ScreensaverSetActivity screensaverSetActivity);

    // 关于
    void inject(AboutActivity aboutActivity);

    // 通用设置
    void inject(CurrencySetActivity currencySetActivity);

    // DirectAppActivity and SelectAppDialog get no dedicated presenter binding in PresenterModule,
    // so their members must be served by ViewerModule, ApplicationComponent or @Inject
    // constructors.
    void inject(DirectAppActivity directAppActivity);

    void inject(SelectAppDialog selectAppDialog);


    // FileFastTransmissionActivity can take FileFastTransmissionContract.Presenter, which resolves
    // to FileFastTransmissionPresenter.
    void inject(FileFastTransmissionActivity activity);



    // PasswordDialog and PasswordSetActivity can both request PasswordDialogContract.Presenter,
    // and each injection makes its own instance.
    void inject(PasswordDialog passwordDialog);
    // 设置密码
    void inject(PasswordSetActivity passwordSetActivity);

    // U盘传输
    void inject(UTransmissionSetActivity uTransmissionSetActivity);

    // 切换版本
    void inject(SwitchVersionActivity switchVersionActivity);

    // WifiActivity can receive WifiContract.Presenter through
    // PresenterModule.provideWifiPresenter.
    void inject(WifiActivity wifiActivity);

    void inject(WxFastTransmissionSetActivity wxFastTransmissionSetActivity);

    // TabMenuDialog has no presenter binding in PresenterModule; its members come from the other
    // binding sources of this component.
    void inject(TabMenuDialog tabMenuDialog);


    void inject(WallpaperAutoSetActivity wallpaperAutoSetActivity);

    void inject(WallpaperLikeDialog wallpaperLikeDialog);

    // WallpaperSettingActivity can take WallpaperContract.WallpaperPresenter, which resolves to
    // WallpaperSettingPresenter.
    void inject(WallpaperSettingActivity wallpaperSettingActivity);
    // Fragment////////////////////////////////////////////////////////////////////////////////////
    void inject(CollectionFragment collectionFragment);

    void inject(WallpaperFragment wallpaperFragment);

    // The wallpaper fragments pick among four WallpaperContract keys; the declared member type,
    // not the fragment class, decides which presenter arrives.
    void inject(WallpaperFunctionFragment wallpaperFunctionFragment);
    // 动态壁纸
    void inject(WallpaperLiveFragment wallpaperLiveFragment);
    // Fragment////////////////////////////////////////////////////////////////////////////////////

    void inject(PreviewWallpaperActivity wallpaperActivity);

}
