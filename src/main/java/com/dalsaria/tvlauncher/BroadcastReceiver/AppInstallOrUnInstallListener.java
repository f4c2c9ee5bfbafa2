/*
 * Callback contract for package install and uninstall events, with a replace flag.
 */
package com.dalsaria.tvlauncher.BroadcastReceiver;

public interface AppInstallOrUnInstallListener {
    void install(String pkg, boolean isReplace);
    void unInstall(String pkg);
}
