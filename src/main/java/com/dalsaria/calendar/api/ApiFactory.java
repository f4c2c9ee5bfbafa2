package com.dalsaria.calendar.api;

import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.config.Servers;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the calendar's servers: types 1-6 as RetrofitHelper, 7 the time server.
 */
public class ApiFactory {
    public static final int TYPE_TIME = 7;

    public static Retrofit getRetrofit(int type) {
        if (type != TYPE_TIME) {
            return RetrofitHelper.getInstance(type);
        }
        return new Retrofit.Builder()
                .baseUrl(Servers.resolve("http://time.calendar.example/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** The IP location, asked on the io scheduler. */
    public static Observable<LocationBean> getLocation() {
        return RetrofitHelper.getInstance(6).create(ICalendarService.class).getLocation().subscribeOn(Schedulers.io());
    }
}
