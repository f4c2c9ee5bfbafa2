/*
 * Network side of the configuration gateway: a one-time statistics step guarded by a cached flag,
 * raw-text fetches of a recommendation list or any URL, and an error-log request that carries app
 * and device identifiers. Each HTTP call is built by the injected RequestClientFactory and decodes
 * its body as a String. The cache interactor supplies read-only values (the flag and the server
 * time), and the preference interactor records the flag. All three fields must be injected in the
 * constructor before any method runs.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.dalsaria.edeviceid.DeviceIdManager;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.ConfigGateway;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.request.RequestBuilder;
import com.dalsaria.launcher.dal.request.ResponseConverter;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DeviceInfo2;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;

import java.lang.reflect.Type;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class DBAgentInteractorImpl extends BaseInteractor implements ConfigGateway {


    @Inject
    RequestClientFactory xRequestCreator;

    @Inject
    PreferenceInteractor globalPreferenceDao;

    @Inject
    SystemInteractor mCacheInteractor;


    public DBAgentInteractorImpl() {
        getDataManager().inject(this);
    }

    @Override
    public Observable<String> uploadStatistics() {
        // Each early return emits one status message instead of an error, so a subscriber always
        // gets a single onNext. The checks run in order: app info, then connectivity, then the
        // saved flag.
        AppUtils.AppInfo baseApp = AppUtils.getAppInfo();
        if (baseApp == null) {
            //获取 app 信息失败 数据没有上传~~~
            return Observable.just("获取 app 信息失败 数据没有上传~~~");
        }
        if (!NetworkUtils.isConnected(LauncherApp.getInstance().getApplication())) {
            //没有网络
            return Observable.just("没有网络");
        }
        // The flag is read from the cache interactor but written through globalPreferenceDao
        // below. Only the exact value "ok" counts as done.
        String ok = mCacheInteractor.getSystemProperty("Statistics");
        if (ok != null) {
            if (TextUtils.equals(ok, "ok")) {
                //已经上传过了~~~
                return Observable.just("已经上传过了~~~");
            }
        }
        // DeviceIdManager.init runs as soon as uploadStatistics is called, on the caller's thread,
        // and not inside the returned Observable. subscribeOn moves only the emission and the flag
        // write.
        DeviceIdManager.init(LauncherApp.getInstance().getApplication(), baseApp.getPackageName(), AppUtils.getAppInfo().getVersionName(), AppUtils.getAppInfo().getVersionCode() + "", "", LauncherApp.getInstance().getConfig().isBuildConfigDebug());
        return Observable.just("上传成功")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String splashAndThemeResponseResultEntity) throws Exception {
                        // The flag is stored only when the Observable is subscribed and emits. If
                        // the caller never subscribes, init still runs but the flag stays unset,
                        // so a later call repeats the step.
                        globalPreferenceDao.putString("Statistics", "ok");
                    }
                }).subscribeOn(SchedulerProvider.net());
    }


    @Override
    public Observable<String> fetchRecommendList() {
        // Fetches the fixed recommendation endpoint with caching off and returns the body as text.
        // No subscribeOn is applied here, so the caller picks the thread.
        return xRequestCreator.createClient("http://api.recommend.example/openapi/tjlist_tv.php")
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder request, byte[] data, Type dataType) {
                        // Decodes with the platform default charset and ignores dataType.
                        return new String(data);
                    }
                }).observable(String.class);
    }

    @Override
    public Observable<String> fetchUrlContent(String url) {
        // Works like fetchRecommendList but for a url supplied by the caller.
        return xRequestCreator.createClient(url)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder request, byte[] data, Type dataType) {
                        return new String(data);
                    }
                }).observable(String.class);

    }

    @Override
    public Observable<String> uploadErrorLog(final String url) {
        // When no server time is cached, a fixed timestamp string is used so the temptime
        // parameter is never null.
        String systemTime = mCacheInteractor.getSystemProperty("SERVER_TIME");
        if (systemTime == null) {
            // 20220101 00:00:00
            systemTime = "1640966400";
        }
        // Every parameter value is read when uploadErrorLog is called, not at subscription, so it
        // reflects the device state at that moment. This request uses forceRefresh, not noCache.
        return xRequestCreator.createClient("http://zmapi.launcher.example/thirdpart/errorlog")
                .forceRefresh()
                .addParam("packagename", AppUtils.getAppPackageName())               //包名
                .addParam("vname", AppUtils.getAppVersionName())                   //版本名称
                .addParam("vcode", AppUtils.getAppVersionCode())                   //版本号
                .addParam("channel", WalleChannelReader.getChannel(Utils.getContext()))    //渠道号
                .addParam("dbid", DeviceInfo2.getDeviceId(Utils.getContext()))       //设备唯一id
                .addParam("random", DeviceInfo2.getUUID(Utils.getContext()))         //设备 uuid
                .addParam("brand", DeviceUtils.getDeviceBrand())             //设备品牌
                .addParam("model", DeviceUtils.getDeviceName())              //设备产品名称
                .addParam("serial", DeviceUtils.getDeviceSerial())           //设备serial
                .addParam("cpu", DeviceUtils.getCpuSerial())                 //cpu号
                .addParam("mac1", DeviceUtils.getEthMac())                   //有线mac
                .addParam("mac2", DeviceUtils.getWlanMac())                  //无线mac
                .addParam("mac3", DeviceUtils.getWifiMac(Utils.getContext()))       //wifimac
                .addParam("sdkinfo", Build.VERSION.RELEASE)                 //sdk版本
                .addParam("temptime", systemTime)                      //与服务器的时间戳
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder request, byte[] data, Type dataType) {
                        return new String(data);
                    }
                }).observable(String.class)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The response body is discarded and the caller's url argument is emitted
                        // in its place. That argument is not the address requested above, which is
                        // fixed.
                        return url;
                    }
                })
                .subscribeOn(SchedulerProvider.worker());
    }

}
