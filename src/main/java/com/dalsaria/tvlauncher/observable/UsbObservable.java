/*
 * Process-wide java.util.Observable singleton, created lazily by the holder class on the first
 * getInstance call. setChanged is made public so outside code can flag a change before calling
 * notifyObservers.
 */
package com.dalsaria.tvlauncher.observable;

import java.util.Observable;

/**
 * 监听U盘插拔
 */

public class UsbObservable extends Observable{

    public static UsbObservable getInstance(){
        return LayzHolder.INSTANCE;
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }

    private UsbObservable(){

    }
    private static final class LayzHolder{
        private static final UsbObservable INSTANCE = new UsbObservable();
    }
}
