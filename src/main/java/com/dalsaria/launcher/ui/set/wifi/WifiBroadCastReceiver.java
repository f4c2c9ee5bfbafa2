/*
 * Turns system Wi-Fi broadcasts into WifiChangeEvent posts on the app's RxBus, each carrying the
 * action, the supplicant error code and any network info. register() creates one receiver and
 * subscribes it on the given activity to Wi-Fi state, scan-result, network-state and
 * supplicant-state actions. It also adds a lifecycle observer that unregisters that same receiver
 * on ON_DESTROY. Apart from posting the event, onReceive only logs when Wi-Fi turns on or off.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.rxevents.WifiChangeEvent;
import com.dalsaria.library.support.rxbus.RxBus;

/**
 * 监听系统wifi列表变化
 */
public class WifiBroadCastReceiver extends BroadcastReceiver {

    /**
     * Listens for the activity's lifetime: the receiver is unregistered when it is destroyed.
     */
    public static void register(final FragmentActivity activity) {
        final WifiBroadCastReceiver receiver = new WifiBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // Registration happens at once, before the observer is attached. The observer closes over
        // this exact receiver instance because unregisterReceiver must be given the same object.
        activity.registerReceiver(receiver, filter);
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // The catch keeps destruction from crashing and only prints the trace.
                try {
                    activity.unregisterReceiver(receiver);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // info is null whenever the intent has no EXTRA_NETWORK_INFO, and the event is then posted
        // with null.
        final NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

        // The event is posted before the action check, so even an intent with an empty action
        // reaches bus subscribers. The supplicant error defaults to -1 when the extra is absent.
        RxBus.get().post(new WifiChangeEvent(intent.getAction(), intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1), info));
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        switch (intent.getAction()) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION://这个监听wifi的打开与关闭，与wifi的连接无关
                // The WIFI_STATE_DISABLED default makes a missing extra log as Wi-Fi off.
                // Intermediate states such as enabling or disabling match no case and are not
                // logged.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d("gxd", "onReceive-->wifi关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d("gxd", "onReceive-->wifi开启");
                        break;
                }
                break;
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                break;
            default:
                break;
        }
    }
}
