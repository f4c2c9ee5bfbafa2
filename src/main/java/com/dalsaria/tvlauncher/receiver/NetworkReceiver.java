/*
 * Turns Wi-Fi state and connectivity broadcasts into a NetworkState and publishes it through the
 * NetworkObservable singleton, setting the changed flag before notifying. Wi-Fi broadcasts count
 * only when the detailed state is CONNECTED or DISCONNECTED; connectivity broadcasts always count.
 * The connected flag and the type come from the active network at that moment.
 */
package com.dalsaria.tvlauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.dalsaria.tvlauncher.bean.NetworkState;
import com.dalsaria.tvlauncher.observable.NetworkObservable;

public class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkState networkState = new NetworkState();
		boolean isNeedSendBroadcast = false;

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			NetworkInfo info = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (info != null) {
				if (NetworkInfo.DetailedState.DISCONNECTED.equals(info
						.getDetailedState())
						|| NetworkInfo.DetailedState.CONNECTED.equals(info
								.getDetailedState())) {
					isNeedSendBroadcast = true;
				}
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
				.getAction())) {
			isNeedSendBroadcast = true;
			// Ethernet is tagged from the broadcast extra, and only on API levels above
			// HONEYCOMB_MR1.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1
					&& intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, 0) == ConnectivityManager.TYPE_ETHERNET) {
				networkState.type = ConnectivityManager.TYPE_ETHERNET;
			}
		}

		if (isNeedSendBroadcast) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// With no active network, isConnected keeps its default, and type keeps either its
			// default or TYPE_ETHERNET from the step above.
			if (info != null) {
				networkState.isConnected = info.isConnected();
				networkState.type = info.getType();
			}
			NetworkObservable.getInstance().setChanged();
			NetworkObservable.getInstance().notifyObservers(networkState);
		}
	}

}
