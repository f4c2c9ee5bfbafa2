/*
 * Tracks mounted storage paths from media broadcasts and keeps the path count and latest path in
 * the "data" preferences and in cu.cypath. It then hands the current path list to UsbObservable
 * observers.
 */
package com.dalsaria.tvlauncher.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalsaria.tvlauncher.observable.UsbObservable;
import com.dalsaria.tvlauncher.ui.cu;

import java.util.ArrayList;
import java.util.List;

public class UsbReceiver extends BroadcastReceiver {
    private List<String> usbList = new ArrayList<String>();
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String usbpath = intent.getData().getPath();
        SharedPreferences.Editor dataSpE = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        
        if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED) || intent.getAction().equals
                (Intent.ACTION_MEDIA_CHECKING)) {
            // Paths are not deduplicated, so a CHECKING followed by a MOUNTED for one volume adds
            // it twice.
            usbList.add(usbpath);
            dataSpE.putInt("mUpanList_num", usbList.size());
            dataSpE.putString("upan_path", usbpath);
            dataSpE.commit();
            cu.cypath = usbpath;
        }
        if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED) || intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
                intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
            if (usbList.size() > 0) {
                // remove(Object) drops only the first matching entry, and an unknown path leaves
                // the list unchanged.
                usbList.remove(usbpath);
            }
            dataSpE.putInt("mUpanList_num", usbList.size());
            // Any removal clears the stored path and cu.cypath, even if other paths remain in the
            // list.
            dataSpE.putString("upan_path", null);
            dataSpE.commit();
            cu.cypath = null;
        }
        
        
        // Observers are notified for every action, including ones matched by neither branch. They
        // receive this live list, not a copy.
        UsbObservable.getInstance().setChanged();
        UsbObservable.getInstance().notifyObservers(usbList);
    }
    
}
