/*
 * Runs a service that can only be started, since onBind returns null. It switches a USB broadcast
 * receiver on in onCreate and off in onDestroy.
 */
package com.dalsaria.tvlauncher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dalsaria.tvlauncher.BroadcastReceiver.Usb_BootcastReceive;

public class UpanCatch extends Service {

    boolean io = false;
    private Usb_BootcastReceive usb_BootcastReceive;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    public void onCreate() {
        Log.i("service----->", "uCatch ON");
        // Any exception from creating or starting the receiver is swallowed, so the service still
        // starts.
        try {
            usb_BootcastReceive = new Usb_BootcastReceive(this);
            usb_BootcastReceive.startusb();
        }catch (Exception e){}
    }

    public void onDestroy() {
        Log.i("service----->", "uCatch OFF");
        usb_BootcastReceive.stopusb();
        Intent serviceIntent = new Intent(this, UpanCatch.class);
        this.stopService(serviceIntent);
    }

    public void onStart(Intent intent, int startId) {
    }
    public void onResume(){}

    /**
     * Also stops the receiver, but Service's own lifecycle never calls this method.
     */
    public void onPause(){
        usb_BootcastReceive.stopusb();
    }
}
