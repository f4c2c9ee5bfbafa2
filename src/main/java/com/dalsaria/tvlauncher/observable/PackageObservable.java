/*
 * Process-wide java.util.Observable singleton, created lazily by the holder class on the first
 * getInstance call. setChanged is made public so outside code can flag a change before calling
 * notifyObservers.
 */
package com.dalsaria.tvlauncher.observable;

import java.util.Observable;

public class PackageObservable extends Observable {
    public static PackageObservable getInstance() {
        return LazyHolder.INSTANCE;
    }

    private PackageObservable() {
    }

    @Override
    public void setChanged() {
        super.setChanged();
    }

    private static class LazyHolder {
        private static final PackageObservable INSTANCE = new PackageObservable();
    }
}
