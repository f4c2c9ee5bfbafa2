package com.dalsaria.library.input;

import android.app.Activity;
import android.view.MotionEvent;

import com.dalsaria.library.event.EventDispatcher;
import com.dalsaria.library.event.base.Event;

/**
 * Where the screens hand their touch and key input first: each one goes to the EventDispatcher
 * (the screensaver, for one, restarts its countdown on it).
 */
public final class InputEventHandler {

    private static final InputEventHandler INSTANCE = new InputEventHandler();

    public static InputEventHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether a listener consumed the touch, so that the views should not get it
     */
    public boolean dispatchTouchEvent(Activity activity, MotionEvent event) {
        return EventDispatcher.getInstance().dispatch(new Event(activity, event));
    }

    public void notifyKeyEvent(Activity activity, String description) {
        EventDispatcher.getInstance().dispatch(new Event(activity, description));
    }
}
