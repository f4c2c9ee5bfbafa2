/*
 * Reports USB disk presence as UsbChangeEvent posts on the shared RxBus. register listens for
 * media mount and unmount broadcasts. checkUsb posts the current state on demand, since broadcasts
 * only report later changes.
 */
package com.dalsaria.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.utils.UsbUtils;

/**
 * Posts a UsbChangeEvent when a USB disk is mounted or taken away.
 */
public class UsbReceiver extends BroadcastReceiver {

    public static UsbReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI for the mount point, so the filter must accept that
        // scheme or none of the four actions would match.
        filter.addDataScheme("file");
        UsbReceiver receiver = new UsbReceiver();
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    /**
     * Posts the present state: mounted when a USB disk is there.
     */
    public static void checkUsb(Context context) {
        // Any non-empty name from UsbUtils counts as mounted; an empty string posts false.
        RxBus.get().post(new UsbChangeEvent(!UsbUtils.getUsbName(context).isEmpty()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only MEDIA_MOUNTED posts true. Unmounted, removed and eject all post false, and the
        // intent's data is not checked.
        RxBus.get().post(new UsbChangeEvent(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())));
    }
}
