package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import com.dalsaria.yggdrasill.filemanager.support.scheduler.ProviderSchedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxCompat {
    static {
        ProviderSchedulers.initialize();
    }

    private RxCompat() {
    }

    public static <T> ObservableTransformer<T, T> subscribeOnNet() {
        return upstream -> upstream.subscribeOn(ProviderSchedulers.net());
    }

    public static <T> ObservableTransformer<T, T> observableOnMain() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
