package com.dalsaria.tvlauncher.receiver;

import android.content.Context;

/**
 * Home 键监听，与 BroadcastReceiver.HomeWatcher 同一实现。
 */
public class HomeWatcher extends com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher {

    public HomeWatcher(Context context) {
        super(context);
    }
}
