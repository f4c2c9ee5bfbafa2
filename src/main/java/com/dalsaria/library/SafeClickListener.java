package com.dalsaria.library;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on unless it comes within MIN_INTERVAL ms of the one before.
 */
public class SafeClickListener implements View.OnClickListener {

    static final long MIN_INTERVAL = 500;

    private final View.OnClickListener listener;
    private long lastClick = -MIN_INTERVAL;

    public SafeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            listener.onClick(v);
        }
    }
}
