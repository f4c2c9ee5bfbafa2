package com.dalsaria.library.support.observer;

import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.xlog.XLog;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * CompatObserver for a Single: its one value arrives on onSuccessCompat.
 */
public abstract class SingleCompatObserver<T> implements SingleObserver<T> {

    @Override
    public final void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public final void onSuccess(T t) {
        onSuccessCompat(t);
    }

    @Override
    public final void onError(Throwable e) {
        onErrorCompat(ApiException.from(e));
    }

    public void onSubscribeCompat(Disposable d) {
    }

    public abstract void onSuccessCompat(T t);

    public void onErrorCompat(ApiException e) {
        XLog.e("SingleCompatObserver", "onErrorCompat", e);
    }
}
