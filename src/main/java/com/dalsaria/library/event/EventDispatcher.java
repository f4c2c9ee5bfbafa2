package com.dalsaria.library.event;

import com.dalsaria.library.event.base.Event;
import com.dalsaria.library.event.base.EventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes user input events to the registered listeners, in the order they registered.
 */
public final class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return whether a listener consumed the event
     */
    public boolean dispatch(Event event) {
        for (EventListener listener : listeners) {
            if (listener.onEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
