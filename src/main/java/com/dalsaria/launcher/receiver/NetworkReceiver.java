/*
 * Turns each system connectivity broadcast into a NetworkChangeEvent posted on the shared RxBus.
 * Subscribers learn the connected state without registering a receiver of their own.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.statistics.DataReportEncryption;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.utils.NetworkUtils;

/**
 * Posts a NetworkChangeEvent (connected or not) whenever the connectivity changes.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public static NetworkReceiver register(Context context) {
        NetworkReceiver receiver = new NetworkReceiver();
        // Registers on the given context for CONNECTIVITY_ACTION only, and returns the instance so
        // the caller has a handle to it.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DataReportEncryption.networkStatusChanged();
        // The connected flag is read from NetworkUtils at the moment of receipt, not from the
        // broadcast's extras.
        RxBus.get().post(new NetworkChangeEvent(NetworkUtils.isConnected(context)));
    }
}
