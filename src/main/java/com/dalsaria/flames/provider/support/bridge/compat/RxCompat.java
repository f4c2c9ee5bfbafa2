package com.dalsaria.flames.provider.support.bridge.compat;

import com.dalsaria.library.support.scheduler.SchedulerProvider;

import io.reactivex.ObservableTransformer;

/**
 * Stream steps for compose(): work on the network threads, results on the main thread.
 */
public final class RxCompat {

    private RxCompat() {
    }

    public static <T> ObservableTransformer<T, T> subscribeOnNet() {
        return upstream -> upstream.subscribeOn(SchedulerProvider.net());
    }

    public static <T> ObservableTransformer<T, T> observableOnMain() {
        return upstream -> upstream.observeOn(SchedulerProvider.main());
    }
}
