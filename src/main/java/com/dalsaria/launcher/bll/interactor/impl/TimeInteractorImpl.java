/*
 * Provides a start time and a once-a-minute clock tick. getStartTime uses server time when online
 * and the device clock otherwise, falls back to the device clock on any error, and stores the
 * result as SERVER_TIME in preferences. getEndTime reads SERVER_TIME from the system interactor
 * and waits for the next whole minute before its first tick. Each tick then emits the stored time
 * plus one minute per tick.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.PreferenceInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ServerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.SystemInteractor;
import com.dalsaria.launcher.bll.interactor.contract.TimestampInteractor;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.NetworkUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class TimeInteractorImpl extends BaseInteractor implements TimestampInteractor {

    @Inject
    ServerInteractor httpInteractor; // http请求

    @Inject
    PreferenceInteractor globalInteractor; // 系统配置存储

    @Inject
    SystemInteractor cacheInteractor; // 系统配置缓存

    public TimeInteractorImpl() {
        this.getDataManager().inject(this);
    }

    /**
     * 当前服务器时间 (毫秒级)
     */
    @Override
    public Observable<Long> getStartTime() {
        // Connectivity is checked once, when this method is called, and not again at each
        // subscription.
        return Observable.just(NetworkUtils.isConnected(LauncherApp.getInstance().getApplication()))
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            return getServerTime();
                        } else {
                            return Observable.just(System.currentTimeMillis());
                        }
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Long>>() {
                    @Override
                    public ObservableSource<? extends Long> apply(Throwable throwable) throws Exception {
                        // Any error from the server path, including a number that fails to parse,
                        // becomes the device clock, so earlier errors never reach the subscriber.
                        return Observable.just(System.currentTimeMillis());
                    }
                }).doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // This write happens after the fallback, so whichever time was emitted is
                        // the value stored.
                        globalInteractor.putString("SERVER_TIME", String.valueOf(aLong));
                    }
                });
    }

    public Observable<Long> getServerTime() {
        return httpInteractor.getIconUrl()
                .map(new Function<String, Long>() {
                    @Override
                    public Long apply(String time) throws Exception {
                        // A 13-digit string is treated as milliseconds and used unchanged.
                        if (time.length() == 13) {
                            return Long.parseLong(time);
                        }
                        // scale the value to 13 digits (milliseconds)
                        double x = Math.pow(10, 13 - time.length());
                        // For example, 1000000000 (10 digits) gives x = 1000 and becomes
                        // 1000000000000. The long cast truncates the double product, and a string
                        // longer than 13 digits gives x below 1 and shrinks the value.
                        return (long) (Long.parseLong(time) * x);
                    }
                });
    }

    /**
     * 每分钟时间
     */
    @Override
    public Observable<Long> getEndTime() {
        // A null property falls back to the device clock. An empty or non-numeric value makes
        // parseLong throw here, before any observable is built.
        String serverTime = cacheInteractor.getSystemProperty("SERVER_TIME");
        if (serverTime == null) {
            serverTime = System.currentTimeMillis() + "";
        }
        // This is the number of seconds into the current minute. For example, a stored 125000 ms
        // is 125 s, and 125 % 60 = 5, so the first tick waits 55 s.
        long currentInterval = Long.parseLong(serverTime) / 1000 % 60;
        // interval emits 0, 1, 2 and so on, on the network scheduler: the first value after 60 -
        // currentInterval seconds, then one every 60 s.
        return Observable.interval(60 - currentInterval, 60, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.net())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        String serverTime = cacheInteractor.getSystemProperty("SERVER_TIME");
                        if (serverTime == null) {
                            return System.currentTimeMillis();
                        }
                        // SERVER_TIME is read again on every tick. Tick n yields the stored time
                        // plus (n + 1) minutes, so tick 0 adds 60000 ms and tick 2 adds 180000 ms,
                        // and a value stored while the stream runs shifts every later tick.
                        return Long.parseLong(serverTime) + (1 + aLong) * 60 * 1000;
                    }
                });
    }


}
