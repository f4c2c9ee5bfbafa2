package com.dalsaria.library.event.base;

public interface EventListener {
    /**
     * @return true when the event is consumed: the listeners after this one don't get it
     */
    boolean onEvent(Event event);
}
