package com.dalsaria.zenith.library.provider.support.bus;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The quiz game's one event bus. Events are delivered by class to every subscriber registered
 * for that class.
 */
public class EventBus {
    private static final String TAG = EventBus.class.getSimpleName();
    private static final EventBus instance = new EventBus();
    private static boolean debug;

    private final Map<Class<?>, List<EventSubscriber<?>>> subscribers = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return instance;
    }

    public static void setDebug(boolean debug) {
        EventBus.debug = debug;
    }

    public <T> EventSubscriber<T> register(Class<T> eventClass) {
        EventSubscriber<T> subscriber = EventSubscriber.create();
        List<EventSubscriber<?>> list = subscribers.get(eventClass);
        if (list == null) {
            List<EventSubscriber<?>> created = new CopyOnWriteArrayList<>();
            list = ((ConcurrentHashMap<Class<?>, List<EventSubscriber<?>>>) subscribers).putIfAbsent(eventClass, created);
            if (list == null) {
                list = created;
            }
        }
        list.add(subscriber);
        return subscriber;
    }

    public void unregister(Class<?> eventClass, EventSubscriber<?> subscriber) {
        List<EventSubscriber<?>> list = subscribers.get(eventClass);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        if (debug) {
            Log.d(TAG, "post: " + event);
        }
        List<EventSubscriber<?>> list = subscribers.get(event.getClass());
        if (list != null) {
            for (EventSubscriber<?> subscriber : list) {
                ((EventSubscriber<Object>) subscriber).deliver(event);
            }
        }
    }
}
