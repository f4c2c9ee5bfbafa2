package com.dalsaria.yggdrasill.filemanager.support.bridge.compat;

import android.util.Log;

import com.dalsaria.zenith.library.provider.support.bridge.compat.subscriber.RxCompatException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose errors arrive as RxCompatException.
 */
public abstract class RxCompatObserver<T> implements Observer<T> {

    public void onSubscribeCompat(Disposable d) {
    }

    public abstract void onNextCompat(T t);

    public void onErrorCompat(RxCompatException e) {
        Log.e("RxCompatObserver", "error", e);
    }

    public void onCompleteCompat() {
    }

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
        onErrorCompat(e instanceof RxCompatException ? (RxCompatException) e : new RxCompatException(e));
    }

    @Override
    public final void onComplete() {
        onCompleteCompat();
    }
}
