package com.dalsaria.library.event.base;

/**
 * Something the user did, as the EventDispatcher passes it on: its source (the Activity it
 * happened in) and what it was (a MotionEvent, or a description of a key event).
 */
public class Event {
    private final Object source;
    private final Object data;

    public Event(Object source, Object data) {
        this.source = source;
        this.data = data;
    }

    public Object getSource() {
        return source;
    }

    public Object getData() {
        return data;
    }
}
