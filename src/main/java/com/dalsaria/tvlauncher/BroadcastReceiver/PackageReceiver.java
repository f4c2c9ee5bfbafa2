/*
 * Wraps each package broadcast's action and package name in a PackageModel and publishes it
 * through the PackageObservable singleton.
 */
package com.dalsaria.tvlauncher.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsaria.tvlauncher.bean.PackageModel;
import com.dalsaria.tvlauncher.observable.PackageObservable;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PackageModel model = new PackageModel();
        model.action = intent.getAction();
        String dataString = intent.getDataString();
        // The data string looks like "package:com.example.app", and everything after the first
        // colon gives "com.example.app". With no colon, indexOf is -1 and the whole string is
        // kept.
        model.packageName = dataString.substring(dataString.indexOf(":") + 1);
        
        PackageObservable.getInstance().setChanged();
        PackageObservable.getInstance().notifyObservers(model);
    }
    
    
}
