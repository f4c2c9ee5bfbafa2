/*
 * Process-wide java.util.Observable singleton, created lazily by the holder class on the first
 * getInstance call. setChanged is made public so outside code can flag a change before calling
 * notifyObservers.
 */
package com.dalsaria.tvlauncher.observable;

import java.util.Observable;

public class NetworkObservable extends Observable {
    public static NetworkObservable getInstance() {
        return LayzHolder.INSTANCE;
    }

    private NetworkObservable() {
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }

    private static class LayzHolder {
        private static final NetworkObservable INSTANCE = new NetworkObservable();
    }

}
