/*
 * Builds Retrofit clients for a numbered choice of base URL. getInstance maps the type to a URL
 * through baseurl, passes it through Servers.resolve, and adds the RxJava 2 call adapter and the
 * Gson converter that service interfaces returning Observables of beans rely on.
 */
package com.dalsaria.calendar.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitHelper {

    /**
     * Builds a new Retrofit on every call with nothing cached, so callers that want one shared
     * client must keep the result.
     */
    public static Retrofit getInstance(int type) {
        return new Retrofit.Builder()
                .baseUrl(com.dalsaria.config.Servers.resolve(baseurl(type)))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    private static String baseurl(int type) {
        // There is no default branch, so any type other than 1 to 6, such as 0 or 7, returns this
        // initial empty string.
        String baseUrl = "";
        switch (type) {
            case 1:
                baseUrl = "http://v.juhe.cn/";
                break;
            case 2:
                baseUrl = "http://japi.juhe.cn/";
                break;
            case 3:
                baseUrl = "http://www.ip138.com/";
                break;
            case 4:
                baseUrl = "http://ip-api.com/";
                break;
            case 5:
                baseUrl = "http://pv.sohu.com/";
                break;
            case 6:
                baseUrl = "http://api.calendar.example/";
                break;
        }
        return baseUrl;
    }

}
