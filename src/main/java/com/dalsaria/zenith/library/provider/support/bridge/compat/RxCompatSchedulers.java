package com.dalsaria.zenith.library.provider.support.bridge.compat;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the quiz game runs its streams on.
 */
public final class RxCompatSchedulers {
    private RxCompatSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return mainThread();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    /**
     * Work on io, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> observableToMain() {
        return upstream -> upstream.subscribeOn(io()).observeOn(mainThread());
    }
}
