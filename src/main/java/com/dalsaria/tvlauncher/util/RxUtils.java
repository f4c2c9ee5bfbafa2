package com.dalsaria.tvlauncher.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 助手：后台执行、主线程回调；按 tag 保存订阅，以便取消。
 */
public class RxUtils {

    /** onRun 在后台线程执行，onNext、onError 在主线程回调 */
    public interface OnExecuteCallback<T> {
        void onRun(Subscriber<? super T> subscriber);

        void onNext(T t);

        void onError(Throwable throwable);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final Scheduler mainThread = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    });

    private static final Map<String, Subscription> subscriptions = new HashMap<>();

    /** subscribeOn io，observeOn 主线程 */
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(mainThread);
            }
        };
    }

    /** tag 为 null 时不保存订阅 */
    public static <T> void addSubscription(final String tag, final OnExecuteCallback<T> callback) {
        Subscriber<T> subscriber = new Subscriber<T>() {
            @Override
            public void onCompleted() {
                remove(tag, this);
            }

            @Override
            public void onError(Throwable e) {
                remove(tag, this);
                callback.onError(e);
            }

            @Override
            public void onNext(T t) {
                callback.onNext(t);
            }
        };
        if (tag != null) {
            synchronized (subscriptions) {
                subscriptions.put(tag, subscriber);
            }
        }
        Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                callback.onRun(subscriber);
                subscriber.onCompleted();
            }
        }).compose(RxUtils.<T>defaultSchedulers()).subscribe(subscriber);
    }

    /** 取消 tag 的订阅，之后不再回调 */
    public static void unSubscribe(String tag) {
        Subscription subscription;
        synchronized (subscriptions) {
            subscription = subscriptions.remove(tag);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private static void remove(String tag, Subscription subscription) {
        if (tag != null) {
            synchronized (subscriptions) {
                if (subscriptions.get(tag) == subscription) {
                    subscriptions.remove(tag);
                }
            }
        }
    }
}
