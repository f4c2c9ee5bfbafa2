/*
 * Declares the injector that fills the dependency members of the launcher's presenters once each
 * presenter object already exists. A caller passes a presenter to the inject overload for its
 * type, and the component resolves each requested member from InteractorModule or from what
 * ApplicationComponent exposes. An ApplicationComponent instance therefore has to be supplied
 * before this component can be built. The presenters covered here belong to the home screen
 * viewers, the app and folder dialogs, the screensaver, settings, cleaning and wallpaper screens.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.inject.app.ApplicationComponent;
import com.dalsaria.launcher.inject.scope.UserScope;
import com.dalsaria.launcher.ui.autoclean.AutoCleanPresenter;
import com.dalsaria.launcher.ui.autoclean.CleanPresenter;
import com.dalsaria.launcher.ui.main.MainPresenter;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppPresenterImpl;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialogPresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditFolderPresenter;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperPresenter;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarPresenter;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherPresenter;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenPresenter;
import com.dalsaria.launcher.ui.main.viewer.TopScreenPresenter;
import com.dalsaria.launcher.ui.necessary.NecessaryPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverMyPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverPresenter;
import com.dalsaria.launcher.ui.screensaver.ScreensaverSetPresenterImpl;
import com.dalsaria.launcher.ui.set.AboutPresenter;
import com.dalsaria.launcher.ui.set.CurrencySetPresenter;
import com.dalsaria.launcher.ui.set.direct.DirectAppPresenter;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppPresenter;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionPresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialogPresenter;
import com.dalsaria.launcher.ui.set.transmission.UTransmissionSetPresenter;
import com.dalsaria.launcher.ui.set.version.SwitchVersionPresenter;
import com.dalsaria.launcher.ui.set.wifi.WifiPresenter;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperAutoSetPresenter;
import com.dalsaria.launcher.ui.wallpaper.autoset.WallpaperLikePresenter;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperSettingPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperFunctionPresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter;
import com.dalsaria.launcher.ui.wallpaper.main.fragment.WallpaperLivePresenter2;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperPresenter;

import dagger.Component;

/**
 * UserScope ties any binding annotated with it to one instance of this component, so such an
 * object is shared by every presenter injected through the same component and is rebuilt only when
 * a new component is built. Only the provision methods that ApplicationComponent exposes are
 * visible here as dependencies; anything else a presenter asks for must come from
 * InteractorModule.
 */
@UserScope
@Component(dependencies = ApplicationComponent.class, modules = InteractorModule.class)
public interface AppComponent {

    void inject(AutoCleanPresenter autoCleanPresenter);

    void inject(CleanPresenter cleanPresenter);

    void inject(MainPresenter mainPresenter);

    void inject(EditAppDialogPresenter editAppDialogPresenter);

    void inject(EditAppFolderDialogPresenter editAppFolderPresenter);

    void inject(GivenAppPresenterImpl givenAppPresenter);

    void inject(SiteEditFolderPresenter siteEditFolderPresenter);

    void inject(SiteEditDialogPresenter siteEditDialogPresenter);

    void inject(AutoWallpaperPresenter autoWallpaperPresenter);

    void inject(FirstScreenPresenter firstScreenPresenter);

    void inject(FitStatusBarPresenter fitStatusBarPresenter);

    void inject(FitWeatherPresenter fitWeatherPresenter);

    void inject(SecondScreenPresenter secondScreenPresenter);

    void inject(TopScreenPresenter topScreenPresenter);

    void inject(NecessaryPresenter necessaryPresenter);

    void inject(ScreensaverMyPresenter screensaverMyPresenter);

    void inject(ScreensaverPresenter screensaverPresenter);

    void inject(ScreensaverSetPresenterImpl screensaverSetPresenter);

    void inject(AboutPresenter aboutPresenter);

    void inject(DirectAppPresenter directAppPresenter);

    void inject(SelectAppPresenter selectAppPresenter);

    void inject(FileFastTransmissionPresenter fileFastTransmissionPresenter);

    void inject(CurrencySetPresenter currencySetPresenter);

    void inject(PasswordDialogPresenter passwordDialogPresenter);

    void inject(UTransmissionSetPresenter uTransmissionSetPresenter);

    void inject(SwitchVersionPresenter switchVersionPresenter);

    void inject(WifiPresenter wifiPresenter);

    void inject(WxFastTransmissionPresenter wxFastTransmissionPresenter);

    void inject(WallpaperAutoSetPresenter wallpaperAutoSetPresenter);

    void inject(WallpaperLikePresenter wallpaperLikePresenter);

    void inject(WallpaperSettingPresenter wallpaperSettingPresenter);

    /**
     * WallpaperLivePresenter2 and WallpaperLivePresenter are distinct types with separate
     * overloads. Java picks the overload by the argument's static type, so each presenter must be
     * passed as its own class to get its own members filled.
     */
    void inject(WallpaperLivePresenter2 wallpaperLivePresenter2);

    void inject(WallpaperFunctionPresenter wallpaperFunctionPresenter);

    void inject(WallpaperLivePresenter wallpaperLivePresenter);

    void inject(WallpaperPresenter wallpaperFragmentPresenter);

    void inject(PreviewWallpaperPresenter previewWallpaperPresenter);

}
