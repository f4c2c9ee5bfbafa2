/*
 * Turns each connectivity broadcast into a fresh NetworkState snapshot and pushes it to every
 * observer of the NetworkObservable singleton. It is pushed even when there is no active network.
 */
package com.dalsaria.tvlauncher.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsaria.tvlauncher.bean.NetworkState;
import com.dalsaria.tvlauncher.observable.NetworkObservable;

public class NetworkReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取当前活动网络的NetworkInfo
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        NetworkState networkState = new NetworkState();
        
        // With no active network, isConnected and type keep whatever NetworkState initialises them
        // to.
        if (activeNetworkInfo != null) {
            // 判断网络是否已连接
            networkState.isConnected = activeNetworkInfo.isConnected();
            // 判断网络类型
            networkState.type = activeNetworkInfo.getType();
        }
        
        // The changed mark is set first because notifyObservers, in the Observable pattern, only
        // delivers after it.
        NetworkObservable.getInstance().setChanged();
        NetworkObservable.getInstance().notifyObservers(networkState);
    }
}
