package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the Home key is pressed (the system closes its dialogs with reason
 * "homekey").
 */
public class HomeRecevier extends BroadcastReceiver {

    public interface HomeKeyListener {
        void onHomePressed();

        void onHomeReleased();
    }

    private final HomeKeyListener listener;

    private HomeRecevier(HomeKeyListener listener) {
        this.listener = listener;
    }

    public static HomeRecevier register(Context context, HomeKeyListener listener) {
        HomeRecevier receiver = new HomeRecevier(listener);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        return receiver;
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            listener.onHomePressed();
        }
    }
}
