package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsaria.launcher.bll.rxevents.BluetoothChangeEvent;
import com.dalsaria.library.support.rxbus.RxBus;

/**
 * Posts a BluetoothChangeEvent when bluetooth is switched on or off (the status bar registers it).
 */
public class BluetoothReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.get().post(new BluetoothChangeEvent());
    }
}
