/*
 * Manages screensaver data: local screensaver records, pictures pushed through the transmission
 * feature and their server-side records, plus the directories screensaver images come from. Server
 * calls go through httpInteractor and return JSON strings, which are parsed here with Gson;
 * database work uses the injected DAOs. The save and delete methods subscribe on their own and
 * report through an XFunc1 callback instead of returning an Observable, so callers get no handle
 * to cancel them.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ScreensaverGateway;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.dao.WidgetDao;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.launcher.dal.storage.DirectoryType;
import com.dalsaria.launcher.dal.storage.PathProvider;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XAction;
import com.dalsaria.xfunc.func.XFunction;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.wangjie.rapidorm.core.builder.Where;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 屏保
 *
 */

public class ScreensaverInteractorImpl extends BaseInteractor implements ScreensaverGateway {
    @Inject
    ScreensaverDao screensaverBeanDao;
    @Inject
    ServerInteractor httpInteractor;
    @Inject
    WidgetDao wxTransmissionPictureInfoDao;

    @Inject
    Gson gsonDecorator;

    @Inject
    PathProvider fileAccessor;

    public ScreensaverInteractorImpl() {
        getInteractorComponent().inject(this);
    }

    @Override
    public File getUsbScreensaverDir() {
        return fileAccessor.getDirectory(DirectoryType.PICTURE_USB_DRIVE_SCREENSAVER, false);
    }

    @Override
    public File getFileDriveScreensaverDir() {
        return fileAccessor.getDirectory(DirectoryType.PICTURE_FILE_DRIVE_SCREENSAVER, false);
    }

    @Override
    public Observable<String> fetchWxCode() {
        return httpInteractor.getWeatherUrl();
    }

    @Override
    public Observable<List<WxTransmissionInfo>> fetchWxTransmissionInfos(String token) {
        return httpInteractor.getUserToken(token).map(new Function<String, List<WxTransmissionInfo>>() {
            @Override
            public List<WxTransmissionInfo> apply(String s) throws Exception {
                // Expects a JSON object whose "data" member is an array, and deserializes each
                // element as one WxTransmissionInfo; any parse error thrown here reaches the
                // subscriber as onError.
                JsonArray jsonArray = new JsonParser().parse(s).getAsJsonObject().getAsJsonArray("data");
                List<WxTransmissionInfo> list = new ArrayList<>();
                for (JsonElement element : jsonArray) {
                    list.add((WxTransmissionInfo) gsonDecorator.fromJson(element, new TypeToken<WxTransmissionInfo>(){}.getType()));
                }
                return list;
            }
        });
    }

    @Override
    public void saveWxTransmissionInfos(final List<WxTransmissionInfo> beans) {
        // Fire-and-forget: the insert runs on the database scheduler and its outcome is not
        // reported back to the caller.
        executeAction(new XAction() {
            @Override
            public void call() throws Throwable {
                wxTransmissionPictureInfoDao.insertAll(beans);
            }
        }).subscribeOn(SchedulerProvider.db()).subscribe(new CompatObserver<Void>() {
            @Override
            public void onNextCompat(Void data) {
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
            }
        });
    }

    @Override
    public Observable<List<WxTransmissionInfo>> loadWxTransmissionInfos() {
        // Wraps the DAO query in executeWithTimeout; unlike saveWxTransmissionInfos, no scheduler
        // is set here.
        return executeWithTimeout(new XFunction<List<WxTransmissionInfo>>() {
            @Override
            public List<WxTransmissionInfo> call() throws Throwable {
                return queryInfos();
            }

            public List<WxTransmissionInfo> queryInfos() throws Exception {
                return wxTransmissionPictureInfoDao.queryAll();
            }
        });
    }

    @Override
    public void deleteWallpaper(@NonNull final WallpaperBean info,
                                @NonNull final XFunc1<Boolean> callBack) {
        // Both code and mid are required: mid identifies the local row, and code together with mid
        // forms the server request.
        if (info == null || TextUtils.isEmpty(info.code) || TextUtils.isEmpty(info.mid)) {
            if (callBack != null)
            callBack.call(false);
            Log.e("delectWx", "delectWxTransmissionInfo error");
            return;
        }

        try {
            // The local row is deleted first, synchronously on the calling thread; if this throws,
            // the callback gets false and the server is never contacted.
            wxTransmissionPictureInfoDao.deleteBuilder().setWhere(Where.eq("mid", info.mid)).delete();
        } catch (Exception e) {
            e.printStackTrace();
            callBack.call(false);
            return;
        }
        // The server answer counts as success only when its JSON "code" field is 0: {"code":0}
        // yields true, while {"code":1}, a missing field or unparsable text yields false.
        httpInteractor.queryRemoteData(info.code, info.mid).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                try {
                    int code = new JsonParser().parse(s).getAsJsonObject().get("code").getAsInt();
                    if (code != 0) {
                        return false;
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }).subscribeOn(SchedulerProvider.db()).subscribe(new CompatObserver<Boolean>() {
            @Override
            public void onNextCompat(Boolean isOk) {
                callBack.call(isOk);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
            }
        });
    }

    @Override
    public void saveScreensavers(final List<Screensaver> screensavers, final XFunc1<Boolean> callBack) {
        // Saves the list through saveAll on the I/O scheduler and passes the DAO's boolean result
        // to the callback.
        executeWithTimeout(new XFunction<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                return screensaverBeanDao.saveAll(screensavers);
            }
        }).subscribeOn(SchedulerProvider.io()).subscribe(new CompatObserver<Boolean>() {
            @Override
            public void onNextCompat(Boolean isSuccess) {
                callBack.call(isSuccess);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
            }
        });
    }

    @Override
    public void deleteScreensavers(final List<Screensaver> screensavers, final XFunc1<Boolean> callBack) {
        // Unlike saveScreensavers, this goes through saveAndDeleteStale with the given list; the
        // callback again receives the DAO's boolean result.
        executeWithTimeout(new XFunction<Boolean>() {
            @Override
            public Boolean call() throws Throwable {
                return screensaverBeanDao.saveAndDeleteStale(screensavers);
            }
        }).subscribeOn(SchedulerProvider.io()).subscribe(new CompatObserver<Boolean>() {
            @Override
            public void onNextCompat(Boolean isSuccess) {
                callBack.call(isSuccess);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
            }
        });
    }

    @Override
    public List<Screensaver> getScreensavers() {
        // Synchronous read on the caller's thread, with no timeout.
        return screensaverBeanDao.findAll();
    }

    @Override
    public void unbindWx(String transmitId) {
        // Forwards the transmit id to reportEvent and returns nothing to the caller.
        httpInteractor.reportEvent(transmitId);
    }
}
