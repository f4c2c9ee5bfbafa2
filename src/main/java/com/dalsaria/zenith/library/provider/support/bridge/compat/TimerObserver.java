package com.dalsaria.zenith.library.provider.support.bridge.compat;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose callbacks end in Compat; an error is logged.
 */
public abstract class TimerObserver<T> implements Observer<T> {
    @Override
    public final void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public final void onNext(T t) {
        onNextCompat(t);
    }

    @Override
    public final void onError(Throwable e) {
        onErrorCompat(e);
    }

    @Override
    public final void onComplete() {
        onCompleteCompat();
    }

    public void onSubscribeCompat(Disposable d) {
    }

    public abstract void onNextCompat(T t);

    public void onErrorCompat(Throwable e) {
        Log.e(TimerObserver.class.getSimpleName(), "timer failed", e);
    }

    public void onCompleteCompat() {
    }
}
