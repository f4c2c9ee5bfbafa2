package com.dalsaria.library.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread, optionally handing its messages to a Handler.Callback.
 */
public class MainHandler extends Handler {

    public MainHandler() {
        super(Looper.getMainLooper());
    }

    public MainHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
