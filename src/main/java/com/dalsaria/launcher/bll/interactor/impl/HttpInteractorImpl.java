/*
 * Wraps each launcher server endpoint as an RxJava Observable built from the injected
 * RequestClientFactory: every method configures a client with an address, a cache policy, an
 * optional timeout and parameters, then installs a ResponseConverter that turns the raw response
 * bytes into a String or a response object. Several streams then pass that text through the app's
 * Decode provider and the injected Gson to produce POJOs. The two injected fields are set only by
 * the constructor's inject call, so no request can be built before construction finishes. Only
 * some streams are moved to the network scheduler; the rest run on whatever scheduler the
 * subscriber chooses, and reportEvent subscribes itself.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.util.Log;

import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.bll.interactor.contract.Decode;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.dal.db.pojo.WallpaperLive;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.http.pojo.BeautifulIconsBean;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.response.RecommendAppResponse;
import com.dalsaria.launcher.dal.http.response.SwitchVersionResponse;
import com.dalsaria.launcher.dal.http.response.UpdateCountResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperResponse;
import com.dalsaria.launcher.dal.http.response.WallpaperTitleResponse;
import com.dalsaria.launcher.dal.request.RequestBuilder;
import com.dalsaria.launcher.dal.request.ResponseConverter;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * Apart from the two injected collaborators the class keeps no state, so one instance can serve
 * every caller and each method builds a fresh request chain per call.
 */
public class HttpInteractorImpl extends BaseInteractor implements ServerInteractor {

    /**
     * Shared Gson used by the map steps for titles, wallpapers, live wallpapers, recommended apps,
     * config, icons and the switch response; it stays null until the constructor's inject call.
     */
    @Inject
    Gson                 gson;

    /**
     * Source of request builders; each createClient call starts a new chain that ends in
     * observable(...), so no builder state is shared between methods.
     */
    @Inject
    RequestClientFactory xRequestCreator;

    public HttpInteractorImpl() {
        super();
        // Dagger assigns gson and xRequestCreator here through HttpInteractorImpl_MembersInjector;
        // super() must run first because getDataManager is inherited from BaseInteractor.
        getDataManager().inject(this);
    }

    /**
     * 获取服务器时间.
     */
    @Override
    public Observable<String> getIconUrl() {
        // The only request here that sets a retry count (6) as well as a timeout (5);
        // subscribeOn(net) moves the blocking call off the subscriber's thread, and the body is
        // handed back as plain text with no parsing.
        return xRequestCreator.createClient("http://api.launcher.example/time.php")
                .setTimeout(5L)
                .setRetryCount(6)
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            // Returns the whole body decoded as UTF-8; the catch path yields an
                            // empty string rather than an error, and the same converter shape is
                            // repeated by most methods below.
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .forceRefresh()
                .observable(String.class)
                .subscribeOn(SchedulerProvider.net());
    }

    @Override
    public Observable<String> getAppVersion(String pnames) {
        // The caller's pnames string is sent unchanged as the "packages" parameter, and the reply
        // is returned as raw text for the caller to parse.
        return xRequestCreator.createClient("http://api.launcher.example/v2/apprec")
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .forceRefresh()
                .addParam("packages", pnames)
                .observable(String.class)
                .subscribeOn(SchedulerProvider.net());
    }

    /**
     * @param packs 上报APP列表集合
     * @return 云端 app 信息
     */
    @Override
    public Observable<List<DalsariaAppInfo>> getDalsariaApps(String packs) {
        // Sends the packs string as the "packs" parameter, parses the reply as a JSON array of
        // DalsariaAppInfo, wraps it in UpdateCountResponse to match
        // observable(UpdateCountResponse.class), then unwraps it again with map.
        return xRequestCreator.createClient("http://files.launcher.example/apinew/acheck.php")
                .setResponseParser(new ResponseConverter<UpdateCountResponse>() {
                    @Override
                    public UpdateCountResponse convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            // A local Gson shadows the injected field inside this converter, so
                            // injected Gson settings do not apply to this parse.
                            Gson gson = new Gson();
                            // A TypeToken is needed because List<DalsariaAppInfo> loses its
                            // element type at runtime; a plain List.class would yield maps instead
                            // of DalsariaAppInfo objects.
                            List<DalsariaAppInfo> data = gson.fromJson(new String(bytes, "utf-8"),
                                                                      new TypeToken<List<DalsariaAppInfo>>() {}.getType());
                            // Gson returns null for an empty body: "" gives null and ends the
                            // stream with an error here, while "[]" passes through as an empty
                            // list.
                            if (data == null) {
                                throw new IOException("Empty app list response");
                            }
                            UpdateCountResponse updateCountResponse = new UpdateCountResponse();
                            updateCountResponse.setAppInfoList(data);
                            return updateCountResponse;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrown unchecked because convert declares no checked exceptions;
                            // the failure then reaches subscribers through the stream's error
                            // path.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .forceRefresh()
                .addParam("packs", packs)
                .observable(UpdateCountResponse.class)
                .map(UpdateCountResponse::getAppInfoList)
                .subscribeOn(SchedulerProvider.net());
    }

    @Override
    public Observable<String> getNoticeUrl() {
        // No subscribeOn here, so the request runs on the scheduler the subscriber supplies;
        // noCache asks the builder not to reuse a stored response.
        return xRequestCreator.createClient("http://api.launcher.example/thirdpart/themes/token/YOUR_TOKEN&type=2")
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class);
    }

    /**
     * 获取升级信息
     */
    @Override
    public Observable<String> getUpdateUrl() {
        // The current time in milliseconds is appended to the query, so every call has a different
        // URL and cannot be answered from a cache keyed by the address.
        return xRequestCreator.createClient("http://api.launcher.example/thirdpart/uplist?random" + System.currentTimeMillis())
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class);
    }

    /**
     * 获取屏保数据并解码
     */
    @Override
    public Observable<String> getWeatherUrl() {
        // The body is read as UTF-8 text and then decoded by the app's Decode implementation; the
        // decoded string is what subscribers receive.
        return xRequestCreator.createClient("http://api.launcher.example/thirdpart/screensaver/token/YOUR_TOKEN")
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class)
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object weatherData) throws Exception {
                        // The Decode instance is fetched from the app singleton's provider on
                        // every emission rather than held in a field, so it reflects whatever the
                        // provider returns at that moment.
                        Decode decode = LauncherApp.getInstance()
                                .getDecodeProvider()
                                .call();
                        // The cast holds because the converter above always produces a String.
                        return decode.decode((String) weatherData);
                    }
                });
    }

    @Override
    public Observable<String> getUserToken(String androidid) {

        // androidid is inserted into the query as given, and the timestamp makes each request
        // address unique.
        return xRequestCreator.createClient("http://api.launcher.example/wx_getimg.php?code=" + androidid + "&time=" + System.currentTimeMillis())
                .forceRefresh()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {

                        // Both the log line and the returned value decode the bytes with the
                        // platform default charset, not explicit UTF-8 as most other converters
                        // here do.
                        Log.i("dbg", "ScreensaverInteractorImpl---getNetWxScreensaver---string---" + new String(bytes));

                        return new String(bytes);
                    }
                })
                .observable(String.class);
    }


    /**
     * 请求删除指定条目
     *
     * @param androidid   安卓id
     * @param queryTarget 条目id
     */
    @Override
    public Observable<String> queryRemoteData(String androidid, String queryTarget) {

        // Same endpoint as getUserToken, but status=del with queryTarget as mid asks the server to
        // remove that entry; the server's text reply is returned unchanged.
        String url = "http://api.launcher.example/wx_getimg.php?code=" + androidid + "&status=del&mid=" + queryTarget;
        return xRequestCreator.createClient(url)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(
                            RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        return new String(bytes);
                    }
                })
                .observable(String.class);

    }

    /**
     * 上报成功状态.
     *
     * @param androidId 安卓id
     */
    @Override
    public void reportEvent(String androidId) {

        // Reports success for this device on the same endpoint using status=success.
        String finalReport = "http://api.launcher.example/wx_getimg.php?code=" + androidId + "&status=success";
        // Fire-and-forget: the chain subscribes itself on the io scheduler and the method returns
        // at once, so callers never see the reply or its outcome.
        xRequestCreator.createClient(finalReport)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        return new String(bytes);
                    }
                })
                .observable(String.class)
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new CompatObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(String data) {

                    }
                });

    }

    @Override
    public Observable<WallpaperTitleResponse> getWallpaperTitles() {
        // A timestamp parameter plus forceRefresh keep each title request from being served from
        // an earlier response.
        return xRequestCreator.createClient("http://api.launcher.example/thirdpart/wallpapercate")
                .addParam("timestamp", String.valueOf(System.currentTimeMillis()))
                .forceRefresh()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class)
                .map(new Function<Object, WallpaperTitleResponse>() {
                    @Override
                    public WallpaperTitleResponse apply(Object json) throws Exception {

                        return parseWallpaperTitles((String) json);


                    }

                    private WallpaperTitleResponse parseWallpaperTitles(String text) {
                        // Gson maps the JSON straight onto WallpaperTitleResponse; an empty body
                        // yields null, which RxJava's map rejects, ending the stream with an
                        // error.
                        return gson.fromJson(text, WallpaperTitleResponse.class);
                    }

                });
    }

    /**
     * 壁纸模块 获取 列表
     */
    @Override
    public Observable<WallpaperResponse> getWallpapers(String url) {
        // The caller supplies the full request URL; the body is decoded first and only the decoded
        // text is parsed as JSON.
        return xRequestCreator.createClient(url)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class)
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object weatherData) throws Exception {
                        Decode decode = LauncherApp.getInstance()
                                .getDecodeProvider()
                                .call();
                        return decode.decode((String) weatherData);
                    }
                })
                .map(new Function<Object, WallpaperResponse>() {
                    @Override
                    public WallpaperResponse apply(Object json) throws Exception {
                        return parseWallpaper((String) json);
                    }

                    // The decoded text is re-encoded with the platform default charset and read
                    // back through a Reader; the finally block closes the reader whether or not
                    // Gson throws.
                    private WallpaperResponse parseWallpaper(String text) {
                        Reader       reader           = null;
                        WallpaperResponse wallpaperResponse = null;
                        try {
                            wallpaperResponse = gson.fromJson(reader = new InputStreamReader(new ByteArrayInputStream(text.getBytes())),
                                                       WallpaperResponse.class);
                        } finally {
                            try {
                                if (reader != null) {
                                    reader.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // If Gson returns null, as it does for empty text, RxJava's map turns that
                        // null into an error rather than emitting it.
                        return wallpaperResponse;
                    }
                });
    }

    /**
     * 壁纸设置 获取动态壁纸信息
     */
    @Override
    public Observable<WallpaperLive> getWallpaperLive(String url) {
        // Same pipeline as getWallpapers (caller URL, UTF-8 text, Decode, then Gson), but the
        // result is a single WallpaperLive object.
        return xRequestCreator.createClient(url)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class)
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object weatherData) throws Exception {
                        Decode decode = LauncherApp.getInstance()
                                .getDecodeProvider()
                                .call();
                        return decode.decode((String) weatherData);
                    }
                })
                .map(new Function<Object, WallpaperLive>() {
                    @Override
                    public WallpaperLive apply(Object json) throws Exception {
                        return parseWallpaperLive((String) json);
                    }

                    private WallpaperLive parseWallpaperLive(String text) {
                        Reader       reader           = null;
                        WallpaperLive wallpaperLive = null;
                        try {
                            // The reader is assigned inside the call so the finally block can
                            // close it; an empty input makes Gson return null, which map then
                            // reports as an error.
                            wallpaperLive = gson.fromJson(reader = new InputStreamReader(new ByteArrayInputStream(text.getBytes())),
                                    WallpaperLive.class);
                        } finally {
                            try {
                                if (reader != null) {
                                    reader.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return wallpaperLive;
                    }
                });
    }

    /**
     * 获取IP 所在城市
     */
    @Override
    public Observable<String> getTipsText() {
        // Short timeout of 3 with forceRefresh; the reply is passed on as raw text for the caller
        // to interpret.
        return xRequestCreator.createClient("http://calendar.launcher.example/calendar/getiplookup")
                .setTimeout(3L)
                .forceRefresh()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class);
    }

    @Override
    public Observable<String> getWallpaperUrl(String cityNo) {
        // cityNo is sent as the "citycode" parameter, and the raw response text is returned with
        // no decoding or parsing.
        return xRequestCreator.createClient("http://calendar.launcher.example/calendar/weather")
                .addParam("citycode", cityNo)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class);
    }

    /**
     * 获取推荐应用
     */
    @Override
    public Observable<List<RecommendAppModel>> getRecommendApps(String requestTag) {
        // Maps the caller's tag to the server's type code; for example
        // "REQUEST_RECOMMEND_SELECT_APP" gives "2", while a null or unknown tag falls into the
        // else branch.
        String type;
        if ("REQUEST_RECOMMEND_HOME_APP".equals(requestTag)) {
            type = "1";
        } else if ("REQUEST_RECOMMEND_SELECT_APP".equals(requestTag)) {
            type = "2";
        } else if ("REQUEST_RECOMMEND_HOME_APP_NEW".equals(requestTag)) {
            type = "3";
        } else if ("REQUEST_RECOMMEND_SELECT_APP_NEW".equals(requestTag)) {
            type = "4";
        } else {
            // The fallback equals the HOME_APP_NEW code, so an unrecognised tag requests the same
            // list as "REQUEST_RECOMMEND_HOME_APP_NEW".
            type = "3";
        }

        // The chosen type is appended directly to the query string rather than added with
        // addParam.
        return xRequestCreator.createClient("http://api.launcher.example/thirdpart/apprec?type=" + type)
                .setTimeout(3L)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .observable(String.class)
                .map(s -> parseRecommendApps(s));
    }

    /**
     * Any parse failure, including a null result from an empty body that makes getList throw, is
     * swallowed, and an empty list is returned, so this stream does not fail on bad JSON.
     */
    private List<RecommendAppModel> parseRecommendApps(String s) throws Exception {
        try {
            return gson.fromJson(s, RecommendAppResponse.class).getList();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 获取属性配置
     */
    @Override
    public Observable<GlobalConfig> getGlobalConfig() {
        // Fetches the config envelope; the useful payload is read from its "data" field in
        // parseGlobalConfig.
        return xRequestCreator.createClient("http://api.launcher.example/thirdpart/getconfig")
                .setTimeout(5L)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Returns null rather than an empty string on failure, unlike most
                        // converters above.
                        return null;
                    }
                })
                .observable(String.class)
                .map(s -> parseGlobalConfig(s));
    }

    /**
     * Reads the body as a JSON object, takes its "data" value as text and maps that onto
     * GlobalConfig.
     */
    private GlobalConfig parseGlobalConfig(String s) throws Exception {
        try {
            JSONObject object = new JSONObject(s);
            // optString returns "" when "data" is missing; for example {"code":0} gives "", Gson
            // turns that into null, and the check below raises "No data in config response".
            GlobalConfig config = gson.fromJson(object.optString("data"), GlobalConfig.class);
            if (config == null) {
                throw new Exception("No data in config response");
            }
            return config;
        } catch (Throwable e) {
            e.printStackTrace();
            // Every failure, including a malformed envelope, is rethrown wrapped, so subscribers
            // receive an error instead of a default config.
            throw new Exception(e);
        }
    }

    @Override
    public Observable<BeautifulIconsBean> getBeautifulIconsBean() {
        // Same fetch pattern as getGlobalConfig, but the whole body is mapped directly onto
        // BeautifulIconsBean.
        return xRequestCreator.createClient("http://api.launcher.example/v2/appinfo?2")
                .setTimeout(5L)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observable(String.class)
                .map(s -> parseBeautifulIcons(s));
    }

    /**
     * On a parse error an empty BeautifulIconsBean is returned instead, so the stream completes
     * normally; a null from an empty body is still returned as-is.
     */
    private BeautifulIconsBean parseBeautifulIcons(String s) throws Exception {
        try {
            return gson.fromJson(s, BeautifulIconsBean.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new BeautifulIconsBean();
    }

    @Override
    public Observable<SwitchVersionResponse> getSwitchVersion() {
        // Requests the market switch setting with a timeout of 5 and no cache, and maps the body
        // onto SwitchVersionResponse.
        return xRequestCreator.createClient("http://api.launcher.example/config/marketSwitch")
                .setTimeout(5L)
                .noCache()
                .setResponseParser(new ResponseConverter<String>() {
                    @Override
                    public String convert(RequestBuilder requestBuilder, byte[] bytes, Type dataType) {
                        try {
                            return new String(bytes, "utf-8");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observable(String.class)
                .map(s -> parseSwitchVersion(s));
    }

    /**
     * Mirrors parseBeautifulIcons: a Gson error yields a fresh SwitchVersionResponse, while a null
     * result from empty text is passed on to map unchanged.
     */
    private SwitchVersionResponse parseSwitchVersion(String s) throws Exception {
        try {
            return gson.fromJson(s, SwitchVersionResponse.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new SwitchVersionResponse();
    }
}
