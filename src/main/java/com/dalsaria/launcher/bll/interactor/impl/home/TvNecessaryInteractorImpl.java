/*
 * Fetches the recommended-app list over HTTP and turns it into RecommendAppBean objects.
 * getRecommendApps builds a request with the injected RequestClientFactory, takes the raw response
 * body as a String through a custom ResponseConverter, then parses the "list" array element by
 * element with the injected Gson. Both fields come from the injection call in the constructor and
 * must be set before the method runs.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;


import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.gateway.RecommendAppGateway;
import com.dalsaria.launcher.dal.http.RequestClientFactory;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dalsaria.launcher.dal.request.RequestBuilder;
import com.dalsaria.launcher.dal.request.ResponseConverter;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TvNecessaryInteractorImpl extends BaseInteractor implements RecommendAppGateway {

    /**
     * Builds the HTTP request used by getRecommendApps.
     */
    @Inject
    RequestClientFactory xRequestCreator;

    /**
     * Deserialises each element of the response's list array into a RecommendAppBean.
     */
    @Inject
    Gson gsonDecorator;

    public TvNecessaryInteractorImpl() {
        getDataManager().inject(this);
    }

    /**
     * 推荐应用
     */
    @Override
    public Observable<List<RecommendAppBean>> getRecommendApps() {
        // noCache and a timestamp parameter set to the current milliseconds make successive
        // requests carry different parameter values.
        return xRequestCreator.createClient("http://api.launcher.example/thirdpart/recommendappapiv/token/YOUR_API_TOKEN")
                .noCache()
                .addParam("timestamp", System.currentTimeMillis())
                .setResponseParser(new ResponseConverter() {
                    @Override
                    public String convert(RequestBuilder requestbuilder, byte[] byteData, Type resultType) {
                        return new String(byteData);
                    }
                })
                .observable(String.class)
                .map(new Function<String, List<RecommendAppBean>>() {
                    @Override
                    public List<RecommendAppBean> apply(String s) throws Exception {
                        // The token describes a single bean, not a list, because each array
                        // element is converted on its own below.
                        Type type = new TypeToken<RecommendAppBean>() {
                        }.getType();

                        // Expects a top-level object with a "list" array; if the key is absent,
                        // getAsJsonArray returns null and the loop throws a NullPointerException,
                        // and a non-object body throws during getAsJsonObject, so both surface as
                        // Observable errors.
                        JsonArray itemJArr = new JsonParser().parse(s).getAsJsonObject().getAsJsonArray("list");
                        List<RecommendAppBean> result = new ArrayList<>();
                        // An empty array yields an empty list, not null.
                        for (JsonElement itemJson : itemJArr) {
                            RecommendAppBean bean = gsonDecorator.fromJson(itemJson, type);
                            result.add(bean);
                        }
                        return result;
                    }
                })
                .subscribeOn(SchedulerProvider.net());
    }
}
