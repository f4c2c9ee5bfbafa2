package com.dalsaria.launcher.ui.set.wifi;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

final class WifiBroadCastReceiver$1 implements LifecycleObserver {
    /* synthetic */ FragmentActivity val$activity;
    /* synthetic */ WifiBroadCastReceiver val$receiver;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        try {
            val$activity.unregisterReceiver(val$receiver);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
