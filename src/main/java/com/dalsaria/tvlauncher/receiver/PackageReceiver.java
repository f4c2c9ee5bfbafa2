/*
 * Forwards each package broadcast to the PackageObservable singleton as a PackageModel holding the
 * action and the package name.
 */
package com.dalsaria.tvlauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsaria.tvlauncher.bean.PackageModel;
import com.dalsaria.tvlauncher.observable.PackageObservable;

public class PackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PackageModel packageModel = new PackageModel();
		packageModel.action = intent.getAction();
		String data = intent.getDataString();
		// Keeps everything after the first colon, e.g. "package:com.example.app" gives
		// "com.example.app"; with no colon, indexOf gives -1 and the whole string is kept.
		packageModel.packageName = data.substring((data.indexOf(":") + 1));
		PackageObservable.getInstance().setChanged();
		PackageObservable.getInstance().notifyObservers(packageModel);
	}

}
