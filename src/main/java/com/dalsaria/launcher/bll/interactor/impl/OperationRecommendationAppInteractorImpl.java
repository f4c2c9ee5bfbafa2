/*
 * Supplies recommended-app and third-party app lists, reading cached JSON first and going to the
 * network when nothing is cached. The system property REQUEST_RECOMMEND_APP drives three paths:
 * getThirdpartAppMap parses it into a keyed map, isSilenceMode only tests whether it is present,
 * and getThirdpartApps either maps it through appListMapper or, when it is empty and the device is
 * online, fetches fresh JSON through requestThirdpartAppListFromServer. Recommendation lists are
 * fetched by type through the server interactor and stored in preferences under the type string,
 * and getRecommendAppsByTag reads those same keys back before falling back to the network.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.app.info.AppInfoManager;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.RecommendListInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.dal.http.response.SilenceInfoResponse;
import com.dalsaria.library.support.encrypt.Md5Util;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class OperationRecommendationAppInteractorImpl extends BaseInteractor implements RecommendListInteractor {

    @Inject
    ServerInteractor httpInteractor;
    @Inject
    RequestClientFactory xRequestCreator;
    @Inject
    PreferenceInteractor preferenceInteractor;
    @Inject
    Gson gsonDecorator;
    @Inject
    SystemInteractor systemInteractor; // 缓存结构

    public OperationRecommendationAppInteractorImpl() {
        // The injected fields stay null until this inject call has run, and every method below
        // depends on them.
        this.getDataManager().inject(this);
    }

    @Override
    public LinkedHashMap<String, ThirdpartAppBean> getThirdpartAppMap() {
        // This is the cached response JSON; when it is null or empty, an empty map is returned
        // without parsing.
        String appInfos = systemInteractor.getSystemProperty("REQUEST_RECOMMEND_APP");
        if (TextUtils.isEmpty(appInfos)) {
            return new LinkedHashMap<>();
        }

        // The expected shape is {resultCode, entity: {appEntities: [...]}}; a malformed string
        // makes the parser throw out of this method.
        JsonObject requestJson = new JsonParser().parse(appInfos).getAsJsonObject();
        int resultCode = requestJson.get("resultCode").getAsInt();
        // Any resultCode other than 1 gives an empty map.
        if (resultCode == 1) { // 数据正常
            JsonObject result = requestJson.getAsJsonObject("entity");
            JsonArray array = result.getAsJsonArray("appEntities");
            LinkedHashMap<String, ThirdpartAppBean> apps = new LinkedHashMap<>();
            for (JsonElement elementJson : array) {
                ThirdpartAppBean bean = gsonDecorator.fromJson(elementJson, new TypeToken<ThirdpartAppBean>() {
                }.getType());
                // Every category "1" entry goes under the one fixed key "dianshibibei", so only
                // the last such entry survives. Category "2" entries are keyed by package name,
                // and a repeated package keeps the last bean while holding its first insertion
                // position. For example [cate 1 A, cate 2 x, cate 1 B] gives {dianshibibei: B, x}.
                // Other categories, and category "2" entries with no package name, are dropped.
                if (bean.getCate().equals("1")) {
                    apps.put("dianshibibei", bean);
                } else if (bean.getCate().equals("2") && !TextUtils.isEmpty(bean.getPackageName())) {
                    apps.put(bean.getPackageName(), bean);
                }
            }
            return apps;
        } else {
            return new LinkedHashMap<>();
        }
    }

    @Override
    public boolean isSilenceMode() {
        String appInfos = systemInteractor.getSystemProperty("REQUEST_RECOMMEND_APP");
        // This is true whenever the cached property is non-empty, whatever its resultCode says.
        return !TextUtils.isEmpty(appInfos);
    }

    @Override
    public Observable<SilenceInfoResponse> getSilenceInfo() {
        // The same timestamp string is sent as times and also hashed into sign, so both must come
        // from this single value.
        String requestTime = String.valueOf(System.currentTimeMillis());
        return xRequestCreator.createClient("http://fastapi.launcher.example//b1/nav/silencewlist")
                .addParam("times", requestTime)
                .addParam("sign", Md5Util.md5("YOUR_SIGN_SALT" + requestTime + AppInfoManager.getInstance().getDeviceId()))
                .observable(SilenceInfoResponse.class)
                .subscribeOn(SchedulerProvider.net())
                .compose(this.<SilenceInfoResponse>httpResponseTransformer());
    }

    @Override
    public Observable<List<RecommendAppModel>> getRecommendAppsByType(final String recommendType) {
        // The list is cached as a side effect of each emission, so every successful response
        // overwrites the stored list. Types other than the four known keys pass through without
        // being cached.
        return httpInteractor.getRecommendApps(recommendType).doOnNext(new Consumer<List<RecommendAppModel>>() {
            @Override
            public void accept(List<RecommendAppModel> recommendAppModels) throws Exception {
                if ("REQUEST_RECOMMEND_HOME_APP".equals(recommendType)) {
                    // The preference key is the same string as the type, and that is what
                    // getRecommendAppsByTag reads back.
                    preferenceInteractor.putString("REQUEST_RECOMMEND_HOME_APP", new Gson().toJson(recommendAppModels));
                } else if ("REQUEST_RECOMMEND_SELECT_APP".equals(recommendType)) {
                    preferenceInteractor.putString("REQUEST_RECOMMEND_SELECT_APP", new Gson().toJson(recommendAppModels));
                } else if ("REQUEST_RECOMMEND_HOME_APP_NEW".equals(recommendType)) {
                    preferenceInteractor.putString("REQUEST_RECOMMEND_HOME_APP_NEW", new Gson().toJson(recommendAppModels));
                } else if ("REQUEST_RECOMMEND_SELECT_APP_NEW".equals(recommendType)) {
                    preferenceInteractor.putString("REQUEST_RECOMMEND_SELECT_APP_NEW", new Gson().toJson(recommendAppModels));
                }

            }
        });
    }

    @Override
    public Observable<List<RecommendAppModel>> getRecommendAppsByTag(String recommendType) {
        String recommendApps;
        // Cached JSON is looked up under the type string; an unrecognised type falls back to the
        // REQUEST_RECOMMEND_SELECT_APP_NEW key.
        if ("REQUEST_RECOMMEND_HOME_APP".equals(recommendType)) {
            recommendApps = preferenceInteractor.getString("REQUEST_RECOMMEND_HOME_APP");
        } else if ("REQUEST_RECOMMEND_HOME_APP_NEW".equals(recommendType)) {
            recommendApps = preferenceInteractor.getString("REQUEST_RECOMMEND_HOME_APP_NEW");
        } else if ("REQUEST_RECOMMEND_SELECT_APP".equals(recommendType)) {
            recommendApps = preferenceInteractor.getString("REQUEST_RECOMMEND_SELECT_APP");
        } else if ("REQUEST_RECOMMEND_SELECT_APP_NEW".equals(recommendType)) {
            recommendApps = preferenceInteractor.getString("REQUEST_RECOMMEND_SELECT_APP_NEW");
        } else {
            recommendApps = preferenceInteractor.getString("REQUEST_RECOMMEND_SELECT_APP_NEW");
        }
        // When nothing is cached, an online device fetches the list (and caches it) through
        // getRecommendAppsByType, and an offline device gets an empty list.
        if (TextUtils.isEmpty(recommendApps)) {
            if (NetworkUtils.isConnected(Utils.getContext())) {
                return getRecommendAppsByType(recommendType);
            } else {
                return Observable.just(new ArrayList<RecommendAppModel>() {
                });
            }
        } else {
            // Malformed cached JSON is swallowed here and emits an empty list instead of an error.
            try {
                return Observable.just(gsonDecorator.fromJson(recommendApps, new TypeToken<List<RecommendAppModel>>() {
                }.getType()));
            } catch (Exception e) {
                return Observable.just(new ArrayList<RecommendAppModel>() {
                });
            }
        }
    }

    @Override
    public Observable<List<ThirdpartAppBean>> getThirdpartApps() {
        // 先去缓存中取
        String appInfos = systemInteractor.getSystemProperty("REQUEST_RECOMMEND_APP");
        // With no cache and no network, the result is one bean whose only field set is cate "1".
        if (TextUtils.isEmpty(appInfos)) {
            XLog.i("requestAppList", "1");
            if (NetworkUtils.isConnected(Utils.getContext())) {
                return requestThirdpartAppListFromServer();
            }
            final ThirdpartAppBean thirdpartAppBean = new ThirdpartAppBean();
            thirdpartAppBean.setCate("1");
            return Observable.just(new ArrayList<ThirdpartAppBean>() {{
                add(thirdpartAppBean);
            }});
        } else {
            // Cached JSON runs through the same mapper as the network path, so both paths produce
            // the same list shape.
            return Observable.just(appInfos).map(appListMapper);
        }
    }

    /**
     * The raw response string is stored under REQUEST_RECOMMEND_APP in preferences before mapping,
     * so the unparsed JSON is what gets cached.
     */
    public Observable<List<ThirdpartAppBean>> requestThirdpartAppListFromServer() {
        return httpInteractor.getNoticeUrl().doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                preferenceInteractor.putString("REQUEST_RECOMMEND_APP", s);
            }
        }).map(appListMapper);
    }

    /**
     * Unlike getThirdpartAppMap, this keeps every entity in response order, with no category
     * filter and no removal of duplicates. An empty string, or any resultCode other than 1, gives
     * an empty list.
     */
    Function<String, List<ThirdpartAppBean>> appListMapper = new Function<String, List<ThirdpartAppBean>>() {
        @Override
        public List<ThirdpartAppBean> apply(String s) throws Exception {
            if (TextUtils.isEmpty(s)) {
                return new ArrayList<>();
            }
            JsonObject requestJson = new JsonParser().parse(s).getAsJsonObject();
            int resultCode = requestJson.get("resultCode").getAsInt();
            if (resultCode == 1) { // 数据正常
                JsonObject result = requestJson.getAsJsonObject("entity");
                JsonArray array = result.getAsJsonArray("appEntities");
                List<ThirdpartAppBean> list = new ArrayList<>();
                for (JsonElement elementJson : array) {
                    list.add(gsonDecorator.fromJson(elementJson, new TypeToken<ThirdpartAppBean>() {
                    }.getType()));

                }
                return list;
            } else {
                return new ArrayList<>();
            }
        }
    };
}
