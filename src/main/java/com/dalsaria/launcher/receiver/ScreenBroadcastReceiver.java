package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.launcher.bll.rxevents.UpdateTimeWeatherEvent;
import com.dalsaria.library.support.rxbus.RxBus;

/**
 * Asks the clock and weather to refresh when the time moves on, is set, or the screen comes on.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    public static ScreenBroadcastReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.get().post(new UpdateTimeWeatherEvent());
    }
}
