/*
 * Runnable posted by WifiInfoDialog's bus subscriber; when it runs it sets the IP row from the
 * dialog's current connecting flag.
 */
package com.dalsaria.launcher.ui.set.wifi.dialog;

final class WifiInfoIpRefresher implements Runnable {

    private final WifiInfoDialog dialog;

    WifiInfoIpRefresher(WifiInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.ipAddressTv.setText(dialog.connecting ? "" : dialog.getLocalIpAddress());
    }
}
