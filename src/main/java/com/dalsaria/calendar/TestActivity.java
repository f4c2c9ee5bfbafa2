/*
 * Screen that, once its layout is set, fires two weather requests through a service built by
 * RetrofitHelper: one with getWeatherBig and one with getWeatherSmall, both for the same location
 * code. Each request makes its network call on a fresh thread from Schedulers.newThread and
 * delivers its callbacks on the Android main thread.
 */
package com.dalsaria.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.tvlauncher.bean.WeatherWrapper;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TestActivity extends Activity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        // Both calls only subscribe and return at once, so the two requests run in parallel and
        // their replies may arrive in either order; neither depends on the other.
        test();
        test2();
    }

    private void test2() {
        ICalendarService service = RetrofitHelper.getInstance(6).create(ICalendarService.class);
        // subscribeOn moves the network work off the main thread, while observeOn makes each
        // Observer callback run on the main thread, where views may be touched.
        service.getWeatherSmall("101210101")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherWrapper>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WeatherWrapper weather) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void test() {
        ICalendarService service = RetrofitHelper.getInstance(6).create(ICalendarService.class);
        service.getWeatherBig("101210101")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherWrapper>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeatherWrapper weather) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
