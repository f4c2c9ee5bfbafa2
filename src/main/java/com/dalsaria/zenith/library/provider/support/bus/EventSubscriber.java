package com.dalsaria.zenith.library.provider.support.bus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The stream of one event class from {@link EventBus}; subscribe an {@link EventObserver} to it.
 */
public class EventSubscriber<T> extends Observable<T> {
    private final Subject<T> subject;

    private EventSubscriber(Subject<T> subject) {
        this.subject = subject;
    }

    static <T> EventSubscriber<T> create() {
        return new EventSubscriber<>(PublishSubject.<T>create().toSerialized());
    }

    void deliver(T event) {
        subject.onNext(event);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    /**
     * Receives each event; an error in the stream is logged and ends it.
     */
    public abstract class EventObserver<E> implements Observer<E> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(E e) {
            onEvent(e);
        }

        @Override
        public void onError(Throwable e) {
            android.util.Log.e(EventSubscriber.class.getSimpleName(), "event stream failed", e);
        }

        @Override
        public void onComplete() {
        }

        public abstract void onEvent(E event);
    }
}
