package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.library.support.rxbus.RxBus;

/**
 * Posts the installs, updates and removals of apps: a PackageChangeEvent, and a
 * PackageChangeTryRecoverEvent (type 1) with which the first screen puts its tiles right.
 */
public class PackageReceiver extends BroadcastReceiver {

    public static PackageReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        PackageReceiver receiver = new PackageReceiver();
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String dataString = intent.getDataString();
        if (dataString == null) {
            return;
        }
        String packageName = dataString.substring(dataString.indexOf(':') + 1);
        RxBus.get().post(new PackageChangeEvent(intent.getAction(), packageName, dataString));
        RxBus.get().post(new PackageChangeTryRecoverEvent(intent.getAction(), packageName, 1));
    }
}
