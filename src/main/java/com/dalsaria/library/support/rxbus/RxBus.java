package com.dalsaria.library.support.rxbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide event bus on RxJava 2. register(type) opens a subscription that receives every posted
 * event of that type (or a subtype); unregister ends it.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<String, List<RxBusSubscription<?>>> subscriptions = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public <T> RxBusSubscription<T> register(Class<T> eventType) {
        RxBusSubscription<T> subscription = new RxBusSubscription<>(eventType);
        List<RxBusSubscription<?>> list = subscriptions.get(eventType.getName());
        if (list == null) {
            subscriptions.putIfAbsent(eventType.getName(), new CopyOnWriteArrayList<RxBusSubscription<?>>());
            list = subscriptions.get(eventType.getName());
        }
        list.add(subscription);
        return subscription;
    }

    /**
     * Ends the subscription: it receives nothing more, and its subscribers complete.
     */
    public void unregister(String tag, RxBusSubscription<?> subscription) {
        if (subscription == null) {
            return;
        }
        List<RxBusSubscription<?>> list = subscriptions.get(tag);
        if (list != null) {
            list.remove(subscription);
        }
        subscription.finish();
    }

    public void unregister(Class<?> eventType, RxBusSubscription<?> subscription) {
        unregister(eventType.getName(), subscription);
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        for (List<RxBusSubscription<?>> list : subscriptions.values()) {
            for (RxBusSubscription<?> subscription : list) {
                subscription.offer(event);
            }
        }
    }
}
