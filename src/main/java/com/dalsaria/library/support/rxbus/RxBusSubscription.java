package com.dalsaria.library.support.rxbus;

import com.dalsaria.xlog.XLog;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * One registration on the RxBus: the events of its type arrive on getProcessor(). Subscribers
 * are usually the inner RxBusSubscriber, whose onNextCompat gets each event; an exception thrown
 * there is logged and does not end the subscription.
 */
public class RxBusSubscription<T> {

    private static final String TAG = "RxBusSubscription";

    private final Class<T> eventType;
    private final FlowableProcessor<T> processor = PublishProcessor.<T>create().toSerialized();
    private volatile boolean finished;

    RxBusSubscription(Class<T> eventType) {
        this.eventType = eventType;
    }

    public Flowable<T> getProcessor() {
        return processor.onBackpressureBuffer();
    }

    void offer(Object event) {
        if (!finished && eventType.isInstance(event)) {
            processor.onNext(eventType.cast(event));
        }
    }

    void finish() {
        if (!finished) {
            finished = true;
            processor.onComplete();
        }
    }

    public abstract class RxBusSubscriber<E> implements Subscriber<E> {

        @Override
        public void onSubscribe(Subscription subscription) {
            subscription.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(E event) {
            try {
                onNextCompat(event);
            } catch (Throwable throwable) {
                XLog.e(TAG, "event " + eventType.getSimpleName() + " failed", throwable);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            XLog.e(TAG, "subscription " + eventType.getSimpleName() + " failed", throwable);
        }

        @Override
        public void onComplete() {
        }

        public abstract void onNextCompat(E event);
    }
}
