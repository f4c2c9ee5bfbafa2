/*
 * Contract for launcher settings: most toggles are a setter returning Boolean paired with an
 * is...() getter, alongside transmission-user records per package, the hour format, install mode,
 * USB disk state and a few values fetched as Observables (last version, last token, unbind
 * request).
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;

import io.reactivex.Observable;

import java.util.List;

public interface SettingInteractor {

    /**
     * Most setters and checks return boxed Boolean. Unboxing a null result, for example in an if
     * condition, throws NullPointerException. setAutoReplaceWallpaper, isAutoReplaceWallpaperOn and
     * isUsbDiskInserted return primitive boolean and cannot be null.
     */
    Boolean setEnabled(Boolean isEnabled);

    /**
     * Unlike setEnabled, the toggle setters take primitive boolean, so a null argument cannot
     * reach them.
     */
    Boolean setWifiToggle(boolean value);

    Boolean setHomePermanentChoice(boolean value);

    Boolean setDesktopRemindingOpen(boolean value);

    Boolean setAutoStart(boolean value);

    boolean setAutoReplaceWallpaper(boolean value);

    /**
     * setLastTime takes a boxed Long, so null is a legal argument here.
     */
    Boolean setLastTime(Long lastTime);

    Observable<String> getLastVersion();

    /**
     * Transmission users are keyed by package name: listed here, added by saveTransmissionUser,
     * dropped by removeTransmissionUser.
     */
    Observable<List<TransmissionUserInfo>> getTransmissionUsers(String pkgName);

    void saveTransmissionUser(String iconPkg);

    /** Stores the hour format whose label (AppConfig.HourFormat.hourLabels) is given, and posts HourFormatEvent. */
    void setHourFormat(String hourLabel);

    Observable<String> getLastToken();

    Boolean isWifiToggleOn();

    Boolean isHomePermanentChoice();

    Boolean isDesktopRemindingOpen();

    Boolean isAutoStartOn();

    Boolean isShowAppInfoOn();

    Boolean isSearchVideoOn();

    Boolean isPasswordLockOn();

    Boolean isUpdateCountOn();

    Boolean isSystemDesktopOn();

    Boolean isAppStoreOn();

    Boolean isScreensaverOpen();

    Boolean isScreensaverOnlinePictureOn();

    /**
     * getScreensaverOpenTime and getApplicationLockKey return Strings, not Booleans, so they fall
     * outside the toggle pattern.
     */
    String getScreensaverOpenTime();

    Boolean isAutoCleanOn();

    String getApplicationLockKey();

    boolean isAutoReplaceWallpaperOn();

    void clearDeletedRecommendApps();

    int getInstallMode();

    boolean isUsbDiskInserted();

    int getHourFormatIndex();

    Observable<String> requestUnbind(String key, String hint);

    Boolean setShowAppInfo(boolean isEnabled);

    Boolean setSearchVideo(boolean isEnabled);

    Boolean setPasswordLock(boolean isEnabled);

    Boolean setSystemDesktop(boolean isEnabled);

    Boolean setAppStore(boolean isEnabled);

    Boolean setScreensaverOpen(boolean isEnabled);

    Boolean setAutoClean(boolean isEnabled);

    void removeTransmissionUser(String pkgName);

    Boolean isRecommendToThird();

    Boolean setRecommendToThird(boolean value);
}
