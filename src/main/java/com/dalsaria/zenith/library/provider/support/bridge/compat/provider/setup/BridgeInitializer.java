package com.dalsaria.zenith.library.provider.support.bridge.compat.provider.setup;

import android.util.Log;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Sets up the Rx bridge: an error that no stream handles (one thrown after its observer left) is
 * logged instead of ending the process.
 */
public final class BridgeInitializer {
    private BridgeInitializer() {
    }

    public static void init() {
        RxJavaPlugins.setErrorHandler(throwable -> Log.w(BridgeInitializer.class.getSimpleName(), "undeliverable", throwable));
    }
}
