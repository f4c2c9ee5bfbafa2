/*
 * Declares the Retrofit endpoints for weather, IP-based location, almanac and channel theme data.
 * Each method returns an RxJava Observable of a Gson-parsed bean, which needs a Retrofit instance
 * with the RxJava 2 call adapter and Gson converter, such as one built by RetrofitHelper. Paths
 * are relative, so they resolve against that instance's base URL.
 */
package com.dalsaria.calendar.net;

import com.dalsaria.calendar.bean.HuangliBean;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.bean.ThemeBean;
import com.dalsaria.tvlauncher.bean.WeatherWrapper;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getWeatherSmall, getWeatherBig and getWeather all request the same calendar/weather path; the
 * first two send only citycode and differ only in name, while getWeather also sends search.
 */
public interface ICalendarService {

    /**
     * 获取天气信息
     */
    @GET("calendar/weather")
    Observable<WeatherWrapper> getWeatherSmall(@Query("citycode") String citycode);

    /**
     * 获取天气信息
     */
    @GET("calendar/weather")
    Observable<WeatherWrapper> getWeatherBig(@Query("citycode") String citycode);

    /**
     * 获取IP位置接口
     */
    @POST("calendar/getiplookup")
    Observable<LocationBean> getLocation();

    /**
     * 获取皇历黄历信息
     */
    @GET("calendar/almanac")
    Observable<HuangliBean> getHuangli(@Query("date") String date);

    /**
     * 获取天气信息
     */
    @GET("calendar/weather")
    Observable<WeatherWrapper> getWeather(@Query("citycode") String citycode, @Query("search") String search);

    /**
     * 频道背景图
     */
    @GET("Calendar/topic")
    Observable<ThemeBean> getTheme(@Query("stime") String stime);
}
