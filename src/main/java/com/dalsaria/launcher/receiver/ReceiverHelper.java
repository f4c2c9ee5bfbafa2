package com.dalsaria.launcher.receiver;

import android.content.Context;

import java.util.Observable;

/**
 * Where the launcher announces what the user did through it (an app started, an install begun, an
 * app removed). While the silence monitor runs, the silence observers are told of each.
 */
public final class ReceiverHelper {

    public static final String LAUNCHED = "launched";
    public static final String INSTALL_STARTED = "install_started";
    public static final String UNINSTALLED = "uninstalled";

    private static final SilenceObservable silenceObservable = new SilenceObservable();

    private static volatile boolean monitoring;

    private ReceiverHelper() {
    }

    public static Observable getSilenceObservable() {
        return silenceObservable;
    }

    public static void startSilenceMonitor(Context context) {
        monitoring = true;
    }

    public static void notifyLaunched() {
        announce(LAUNCHED);
    }

    public static void onInstallStarted() {
        announce(INSTALL_STARTED);
    }

    public static void notifyUninstalled() {
        announce(UNINSTALLED);
    }

    private static void announce(String action) {
        if (monitoring) {
            silenceObservable.announce(action);
        }
    }

    private static class SilenceObservable extends Observable {
        void announce(Object action) {
            setChanged();
            notifyObservers(action);
        }
    }
}
