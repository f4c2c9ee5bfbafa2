package com.dalsaria.library;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

/**
 * Passes key events on, but lets a held-down key repeat at most once every REPEAT_INTERVAL ms, so
 * that focus moves at a pace the eye can follow. Swallowed repeats count as handled.
 */
public class OnKeyListenerWrapper implements View.OnKeyListener {

    static final long REPEAT_INTERVAL = 100;

    private final View.OnKeyListener listener;
    private long lastRepeat;

    public OnKeyListenerWrapper(View.OnKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0) {
            long now = SystemClock.uptimeMillis();
            if (now - lastRepeat < REPEAT_INTERVAL) {
                return true;
            }
            lastRepeat = now;
        }
        return listener.onKey(v, keyCode, event);
    }
}
