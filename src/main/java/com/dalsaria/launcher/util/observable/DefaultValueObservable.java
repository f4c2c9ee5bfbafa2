/*
 * Observable base in which every subscription first runs subscribeSource, which must call
 * onSubscribe, and then synchronously emits getDefaultValue.
 */
package com.dalsaria.launcher.util.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Base class with common functionality for offering a default value.
 *
 */
public abstract class DefaultValueObservable<T> extends Observable<T>{
    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subscribeSource(observer);
        observer.onNext(getDefaultValue());
    }

    protected abstract void subscribeSource(Observer<? super T> observer);
    protected abstract T getDefaultValue();
}
