package com.dalsaria.library.support.observer;

import com.dalsaria.library.support.observer.exception.ApiException;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose callbacks end in "Compat": only onNextCompat must be written, and errors
 * arrive as an ApiException (logged when onErrorCompat is not overridden).
 */
public abstract class CompatObserver<T> implements Observer<T> {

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
        onErrorCompat(ApiException.from(e));
    }

    @Override
    public final void onComplete() {
        onCompleteCompat();
    }

    public void onSubscribeCompat(Disposable d) {
    }

    public abstract void onNextCompat(T t);

    public void onErrorCompat(ApiException e) {
        XLog.e("CompatObserver", "onErrorCompat", e);
    }

    public void onCompleteCompat() {
    }
}
