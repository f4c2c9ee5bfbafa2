package com.dalsaria.yggdrasill.base.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a task on the io scheduler and hands its results to the main thread.
 */
public class TaskUtils {

    public interface Subscriber<T> {
        void onNext(T t);
    }

    public interface OnExecuteCallback<T> {
        /** On the io scheduler: give each result to subscriber.onNext. */
        void onRun(Subscriber<T> subscriber);

        /** On the main thread. */
        void onNext(T t);

        void onError(Throwable t);
    }

    /** Starts the task; its disposable goes into subscriptions when that is given. */
    public static <T> Disposable addSubscription(CompositeDisposable subscriptions, final OnExecuteCallback<T> callback) {
        Disposable disposable = Observable.<T>create(emitter -> {
                    callback.onRun(emitter::onNext);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onNext, callback::onError);
        if (subscriptions != null) {
            subscriptions.add(disposable);
        }
        return disposable;
    }
}
