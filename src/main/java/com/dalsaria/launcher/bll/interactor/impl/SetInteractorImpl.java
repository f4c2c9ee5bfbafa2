/*
 * Implements the settings interactor: boolean switches, some string values and several HTTP
 * lookups. Each boolean getter reads a string through settingsStore.getSystemProperty, and each
 * setter writes "true" or "false" through cacheStore.putString using readBoolean and writeBoolean.
 * A key read here must therefore be written under exactly the same name. Each network method
 * builds a request with httpClient, disables caching, decodes the body bytes with an inline
 * ResponseConverter and returns an Observable. The hour format and the USB check also read
 * AppConfig tables and storage helpers.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.config.AppConfig;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SettingInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.launcher.dal.request.RequestBuilder;
import com.dalsaria.launcher.dal.request.ResponseConverter;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.utils.SharedPreferencesHelper;
import com.dalsaria.library.utils.StorageUtils;
import com.dalsaria.library.utils.UDiskUtils;
import com.dalsaria.library.utils.UsbUtils;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SetInteractorImpl extends BaseInteractor implements SettingInteractor {
    /**
     * A marker annotation with no members. Here it only tags getInstallMode's int result and
     * carries no allowed values.
     */
    public @interface IInstallMode {
    }

    /**
     * The five fields below are filled by getDataManager().inject in the constructor, or by the
     * constructor's fallback when injection throws.
     */
    @Inject
    RequestClientFactory httpClient;

    /**
     * The write side of the settings. writeBoolean, setLastTime, setHourFormat, the
     * transmission-user methods and getLastVersion all store strings through it.
     */
    @Inject
    PreferenceInteractor cacheStore;

    /**
     * The read side of the settings. readBoolean, getScreensaverOpenTime, getApplicationLockKey,
     * saveTransmissionUser and getHourFormatIndex read strings through getSystemProperty.
     */
    @Inject
    SystemInteractor settingsStore;

    @Inject
    Gson gson;

    /**
     * A separate preferences helper, used in this class only for the "ziqidong_cc" flag and the
     * install mode.
     */
    @Inject
    SharedPreferencesHelper preferences;

    /**
     * If injection throws, the stack trace is printed and all five fields are built directly
     * instead. The fallback preferences use the file "general_file" in private mode.
     */
    public SetInteractorImpl() {
        try {
            getDataManager().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
            this.httpClient = new RequestClientFactory();
            this.cacheStore = new GlobalInteractorImpl();
            this.settingsStore = new CacheInteractorImpl();
            this.gson = new Gson();
            this.preferences = new SharedPreferencesHelper("general_file", Activity.MODE_PRIVATE);
        }
    }

    @Override
    public Observable<String> getLastVersion() {
        final Observable<String> stringObservable = httpClient
                .createClient("http://api.launcher.example/requestcode.php?tiem=" + System.currentTimeMillis())
                .noCache()
                .setResponseParser(new ResponseConverter() {
                    @Override
                    public Object convert(RequestBuilder requestBuilder, byte[] bytes, Type actualType) {
                        return parseString(requestBuilder, bytes, actualType);
                    }

                    // UTF-8 is always supported by the JVM, so the catch is not expected to run.
                    // If it did, an empty string would be emitted.
                    public String parseString(RequestBuilder requestBuilder, byte[] bytes, Type actualType) {
                        String version = "";
                        try {
                            version = new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            // 解码失败时返回空串
                        }
                        return version;
                    }
                }).observable(String.class);
        return stringObservable.doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                cacheStore.putString("WX_VERIFICATION_CODE_INFO", s);
            }
        });

    }

    @Override
    public Observable<String> getLastToken() {
        // Uses the same UTF-8 decoding as getLastVersion, but adds no timestamp parameter and
        // stores nothing; the raw body is emitted.
        return httpClient.createClient("http://api.launcher.example/config/index").noCache().setResponseParser(new ResponseConverter() {
            @Override
            public Object convert(RequestBuilder requestBuilder, byte[] bytes, Type actualType) {
                return parseString(requestBuilder, bytes, actualType);
            }

            public String parseString(RequestBuilder requestBuilder, byte[] bytes, Type actualType) {
                String version = "";
                try {
                    version = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // 解码失败时返回空串
                }
                return version;
            }
        }).observable(String.class);
    }


    @Override
    public Observable<List<TransmissionUserInfo>> getTransmissionUsers(String verificationCode) {
        // The verification code is URL-encoded, so a code "a b" is sent as "a+b". The appended
        // time keeps each URL distinct.
        String url = "http://api.launcher.example/wx_getimg.php?verifycode=" + encodeQueryValue(verificationCode) + "&time=" + System.currentTimeMillis();
        final Observable<List<TransmissionUserInfo>> observable =
                httpClient.createClient(url)
                        .noCache()
                        .setResponseParser(new ResponseConverter() {
                            @Override
                            public Object convert(RequestBuilder requestBuilder, byte[] bytes, Type actualType) {
                                return parseString(requestBuilder, bytes, actualType);
                            }

                            public String parseString(RequestBuilder requestBuilder, byte[] bytes, Type actualType) {
                                // Decodes with the platform default charset, unlike the explicit
                                // UTF-8 used by getLastVersion.
                                return new String(bytes);
                            }
                        }).observable(String.class)
                        .map(new Function() {
                            @Override
                            public Object apply(Object json) throws Exception {
                                return parseUsers((String) json);
                            }

                            public List<TransmissionUserInfo> parseUsers(String json) throws Exception {
                                // Expects a JSON object whose "data" member is an array. Malformed
                                // JSON, a non-object body, or a missing or non-array "data" throws
                                // inside map, and Rx delivers that to onError. The elements are
                                // converted with the injected Gson in array order, and an empty
                                // array gives an empty list.
                                JsonArray users = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("data");
                                List<TransmissionUserInfo> infos = new ArrayList<>();
                                for (JsonElement user : users) {
                                    TransmissionUserInfo transmissionUserInfo = gson.fromJson(user, new TypeToken<TransmissionUserInfo>() {
                                    }.getType());
                                    infos.add(transmissionUserInfo);
                                }
                                return infos;
                            }
                        });


        return observable;
    }

    @Override
    public Observable<String> requestUnbind(String currentUserName, String belongUserName) {
        // Both user names are URL-encoded. No timestamp is added, and the response body is emitted
        // unchanged.
        String url = "http://www.launcher.example/wx_getimg.php?code=" + encodeQueryValue(currentUserName) + "&jiebang=" + encodeQueryValue(belongUserName);
        final Observable<String> observable =
                httpClient.createClient(url)
                        .noCache()
                        .setResponseParser(new ResponseConverter() {
                            @Override
                            public Object convert(RequestBuilder requestBuilder, byte[] bytes, Type actualType) {
                                return parseString(requestBuilder, bytes, actualType);
                            }

                            public String parseString(RequestBuilder requestBuilder, byte[] bytes, Type actualType) {
                                // The whole response body is logged before it is returned.
                                Log.i("SetInteractor", "SetInteractorImpl---requestUnBinder---string---" + new String(bytes));
                                return new String(bytes);
                            }
                        }).observable(String.class);
        return observable;
    }

    /***************************  GeneralSettings理设置项 start****************************/
    // 开机自动连接WIFI
    @Override
    public Boolean isWifiToggleOn() {
        // The default false applies only while the key is unset or empty; any stored value is read
        // as described in readBoolean.
        return readBoolean("WIFI_TOGGLE", false);
    }

    @Override
    public Boolean setWifiToggle(boolean value) {
        return writeBoolean("WIFI_TOGGLE", value);
    }

    // 设置默认桌面
    @Override
    public Boolean isHomePermanentChoice() {
        return readBoolean("HOME_PERMANENT_CHOICE", false);
    }

    @Override
    public Boolean setHomePermanentChoice(boolean value) {
        return writeBoolean("HOME_PERMANENT_CHOICE", value);
    }

    // 开机提示
    @Override
    public Boolean isDesktopRemindingOpen() {
        // Defaults to true when unset, so this switch stays on until "false" is written.
        return readBoolean("DESKTOP_REMINDING_IS_OPEN", true);
    }

    @Override
    public Boolean setDesktopRemindingOpen(boolean value) {
        return writeBoolean("DESKTOP_REMINDING_IS_OPEN", value);
    }

    // 开机自动启动
    @Override
    public Boolean isAutoStartOn() {
        return readBoolean("AUTO_START_TOGGLE", true);
    }

    @Override
    public Boolean setAutoStart(boolean value) {
        // Also mirrors the value into preferences under "ziqidong_cc" with a synchronous commit,
        // before the main key is written. The returned result reflects only the main write.
        preferences.putBoolean("ziqidong_cc", value).commit();
        return writeBoolean("AUTO_START_TOGGLE", value);
    }

    // 应用卸载按钮
    @Override
    public Boolean isShowAppInfoOn() {
        return readBoolean("SHOW_APP_INFO_TOGGLE", true);
    }

    @Override
    public Boolean setShowAppInfo(boolean value) {
        return writeBoolean("SHOW_APP_INFO_TOGGLE", value);
    }

    // 搜索发布版
    @Override
    public Boolean isSearchVideoOn() {
        return readBoolean("SEARCH_VIDEO_TOGGLE", true);
    }

    @Override
    public Boolean setSearchVideo(boolean value) {
        return writeBoolean("SEARCH_VIDEO_TOGGLE", value);
    }

    //密码解锁
    @Override
    public Boolean isPasswordLockOn() {
        return readBoolean("PASSWORD_LOCK_TOGGLE", false);
    }

    @Override
    public Boolean setPasswordLock(boolean value) {
        return writeBoolean("PASSWORD_LOCK_TOGGLE", value);
    }
/***************************  GeneralSettings理设置项 end****************************/


    @Override
    public Boolean isUpdateCountOn() {
        return readBoolean("UPDATE_COUNT_TOGGLE", false);
    }


    /***************************  SystemSettings设置项 start****************************/
    // 系统桌面
    @Override
    public Boolean isSystemDesktopOn() {
        return readBoolean("SYSTEM_DESKTOP_TOGGLE", false);
    }

    @Override
    public Boolean setSystemDesktop(boolean value) {
        return writeBoolean("SYSTEM_DESKTOP_TOGGLE", value);
    }

    // 应用商店
    @Override
    public Boolean isAppStoreOn() {
        return readBoolean("APP_STORE_TOGGLE", true);
    }

    @Override
    public Boolean setAppStore(boolean value) {
        return writeBoolean("APP_STORE_TOGGLE", value);
    }

    // 开启屏保
    @Override
    public Boolean isScreensaverOpen() {
        return readBoolean("SCREENSAVER_IS_OPEN", true);
    }

    @Override
    public Boolean setScreensaverOpen(boolean value) {
        return writeBoolean("SCREENSAVER_IS_OPEN", value);
    }

    @Override
    public Boolean isScreensaverOnlinePictureOn() {
        return readBoolean("SCREENSAVER_ONLINE_PICTURE_TOGGLE", true);
    }

    @Override
    public Boolean setEnabled(Boolean enabled) {
        // Writes the key that isScreensaverOnlinePictureOn reads. A null enabled throws a
        // NullPointerException when it is unboxed for writeBoolean.
        return writeBoolean("SCREENSAVER_ONLINE_PICTURE_TOGGLE", enabled);
    }

    @Override
    public String getScreensaverOpenTime() {
        // Returns the raw string that setLastTime stored, or whatever getSystemProperty gives when
        // the key is unset.
        return settingsStore.getSystemProperty("SCREENSAVER_IS_OPEN_TIME");
    }

    @Override
    public Boolean setLastTime(Long time) {
        // 数据存储到缓存
        try {
            // For example, a time of 1500 is stored as "1500", and a null time is stored as the
            // text "null".
            cacheStore.putString("SCREENSAVER_IS_OPEN_TIME", String.valueOf(time));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    // 开启自动清理
    /**
     * Whether the app list also offers the server's recommended apps (a switch of the general
     * settings).
     */
    @Override
    public Boolean isRecommendToThird() {
        return readBoolean("RECOMMEND_TO_THIRD_TOGGLE", true);
    }

    @Override
    public Boolean setRecommendToThird(boolean value) {
        return writeBoolean("RECOMMEND_TO_THIRD_TOGGLE", value);
    }

    @Override
    public Boolean setAutoClean(boolean value) {
        return writeBoolean("AUTO_CLEAN_TOGGLE", value);
    }
    @Override
    public Boolean isAutoCleanOn() {
        return readBoolean("AUTO_CLEAN_TOGGLE", false);
    }
    /***************************  SystemSettings设置项 end****************************/



    @Override
    public String getApplicationLockKey() {
        // Reads the key that removeTransmissionUser writes.
        return settingsStore.getSystemProperty("application_lock_key");
    }


    @Override
    public void clearDeletedRecommendApps() {
        // Clears the list that saveTransmissionUser appends to.
        cacheStore.removeString("DELECT_RECOMMEND_APP_INFO");
    }

    @Override
    public void saveTransmissionUser(String code) {
        // Builds a ";"-separated list, starting from "" when the stored value is null or empty.
        // The code is appended with a trailing ";" unless it already occurs anywhere in the list,
        // compared case-insensitively as a substring. Example: with "abc;" stored, "AB" changes
        // nothing and "x" gives "abc;x;". The list is written back even when it is unchanged, and
        // a null code throws.
        String deleteInfo = settingsStore.getSystemProperty("DELECT_RECOMMEND_APP_INFO");
        deleteInfo = TextUtils.isEmpty(deleteInfo) ? "" : deleteInfo;
        if (!deleteInfo.toLowerCase().contains(code.toLowerCase())) {
            deleteInfo += code + ";";
        }
        cacheStore.putString("DELECT_RECOMMEND_APP_INFO", deleteInfo);
    }

    @Override
    public void removeTransmissionUser(String value) {
        try {
            // Stores the value under "application_lock_key", the key getApplicationLockKey reads.
            // A failure is printed and not reported to the caller.
            cacheStore.putString("application_lock_key", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    @IInstallMode
    public int getInstallMode() {
        // Reads an int from preferences and returns 0 when the key is absent.
        return preferences.getInt("apkInstallationMode", 0);
    }

    /**
     * A null value becomes the text "null" before encoding. UTF-8 is always available, so the
     * raw-text fallback is not expected to run.
     */
    private static String encodeQueryValue(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * A null or empty value gives defaultValue. Any other string is true only when it equals
     * "true" exactly, so "TRUE" or "1" read as false.
     */
    private boolean readBoolean(String key, Boolean defaultValue) {
        String stringValue = settingsStore.getSystemProperty(key);

        if (TextUtils.isEmpty(stringValue)) {
            return defaultValue;
        }


        return TextUtils.equals(stringValue, String.valueOf(true));
    }

    @CheckResult(suggest = "是否保存成功")
    private boolean writeBoolean(String key, boolean value) {
        try {
            cacheStore.putString(key, String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 自动换壁纸
    @Override
    public boolean setAutoReplaceWallpaper(boolean value) {
        return writeBoolean("AUTO_REPLACE_WALLPAPER_TOGGLE", value);
    }

    @Override
    public boolean isAutoReplaceWallpaperOn() {
        return readBoolean("AUTO_REPLACE_WALLPAPER_TOGGLE", false);
    }
// 检测U盘插入
    @Override
    public boolean isUsbDiskInserted() {
        boolean isUsbInsert=false;
        // UsbUtils supplies the candidate storage names, and a null or empty set means no disk is
        // inserted.
        Set<String> usbNames = UsbUtils.getUsbName(LauncherApp.getInstance().getApplication());
        if(usbNames==null||usbNames.size()==0){
            XLog.d("UsbDisk","当前获取到111的移动外挂有0");
            return false;
        }else{
            XLog.d("UsbDisk","当前获取到的移动外挂有"+usbNames.size());
            for (String usbName:usbNames) {
                Log.d("UsbDisk","当前获取到的 getAllSDPath---"+usbName);
            }
            // 去掉本地 sdcard 路径，剩下的才是外接存储
            String localSDCardPath = StorageUtils.getLocalSDCardPath();
            Log.d("UsbDisk","当前获取到的getLocalSDCardPath"+localSDCardPath);
            // Removes the internal storage path so that it is not counted as a USB disk. This
            // changes the set returned by UsbUtils in place.
            usbNames.remove(localSDCardPath);
            List<String> theFinalPathOfTheUDisk= UDiskUtils.getTheFinalPathOfTheUDisk(LauncherApp.getInstance().getApplication());
            for (String usbName:theFinalPathOfTheUDisk) {
                Log.d("UsbDisk","当前获取到的getTheFinalPathOfTheUDisk"+usbName);
            }
            // From Android 8.0 (API 26) on, any remaining name counts. Below that version, a
            // non-empty UDiskUtils path list is also required. Example: if one non-local name
            // remains, the result is true on 8.0, but false on older versions when UDiskUtils
            // returns no paths.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){ // 8.0及以上只看usb名字
                isUsbInsert=usbNames.size()>0;
            }else{
                isUsbInsert=usbNames.size()>0&&theFinalPathOfTheUDisk.size()>0;
            }
            return isUsbInsert;
        }
    }
    @Override
    public int getHourFormatIndex() {
        // An unset format counts as "24". The result is the index of the first equal entry in
        // hourValues, or 0 when none matches.
        String hour12Or24 = settingsStore.getSystemProperty("PREFS_HOUR_FORMAT");
        if (TextUtils.isEmpty(hour12Or24)) {
            hour12Or24 = "24";
        }
        for (int i = 0; i < AppConfig.HourFormat.hourValues.length; i++) {
            if (TextUtils.equals(AppConfig.HourFormat.hourValues[i], hour12Or24)) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void setHourFormat(String hourLabel) {
        // hourLabels and hourValues are parallel arrays, so the index of the matching label
        // selects the value to store. A match stores first and then posts HourFormatEvent on
        // RxBus. An unknown label stores nothing and posts nothing.
        for (int i = 0; i < AppConfig.HourFormat.hourLabels.length; i++) {
            if (TextUtils.equals(hourLabel, AppConfig.HourFormat.hourLabels[i])) {
                cacheStore.putString("PREFS_HOUR_FORMAT", AppConfig.HourFormat.hourValues[i]);
                RxBus.get().post(new HourFormatEvent());
                return;
            }
        }
    }

}
